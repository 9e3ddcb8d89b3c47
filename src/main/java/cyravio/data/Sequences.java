/*
 * Maps a table of named sequence values, one row per name. It has plain getters and setters and no
 * logic.
 */
package cyravio.data;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * 
 * This entity class is used to store sequences values.
 * 
 *
 */
@Entity
public class Sequences implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long seq_number;
    /**
     * The name is the primary key and is never generated, so callers must set it before
     * persisting, and each name can have only one row.
     */
    @Id
    private String seq_name;

    public Long getSeq_number() {
        return seq_number;
    }

    public void setSeq_number(Long seq_number) {
        this.seq_number = seq_number;
    }

    public String getSeq_name() {
        return seq_name;
    }

    public void setSeq_name(String seq_name) {
        this.seq_name = seq_name;
    }
}
