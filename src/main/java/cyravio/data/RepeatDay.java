/*
 * JPA entity holding one generated id and one date; the provider fills id on first persist, and
 * the setters only store values.
 */
package cyravio.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One explicit date of a 'D' RepeatType; it has no link back to its RepeatType.
 */
@Entity
public class RepeatDay implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * TIMESTAMP keeps the time of day along with the date, so two entries on the same day can
     * differ.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date whenDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getWhenDate() {
        return whenDate;
    }

    public void setWhenDate(Date whenDate) {
        this.whenDate = whenDate;
    }
}
