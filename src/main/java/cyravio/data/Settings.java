package cyravio.data;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One named setting. Values are stored as text; boolean settings hold "Y" or "N".
 */
@Entity
public class Settings implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String name;
    private String valueString;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    /**
     * "Y" is true; "N", null or anything else is false.
     */
    public boolean getValueBoolean() {
        return "Y".equals(valueString);
    }

    public Integer getValueInteger() {
        return Integer.valueOf(valueString);
    }
}
