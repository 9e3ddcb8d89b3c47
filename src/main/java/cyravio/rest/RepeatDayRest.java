/*
 * Wraps a single Date in a serializable bean, the element type of RepeatTypeRest's listaDays.
 */
package cyravio.rest;

import java.io.Serializable;
import java.util.Date;

import cyravio.gui.util.ISO8601DateSerializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class RepeatDayRest implements Serializable{
    private static final long serialVersionUID = 1L;
    
    private Date whenDate;

    public RepeatDayRest()
    {}
    
    /**
     * Uses ISO8601DateSerializer, the Date variant, not the Timestamp serializer the other beans
     * use.
     */
    @JsonSerialize(using=ISO8601DateSerializer.class)
    public Date getWhenDate()
    {
        return whenDate;
    }

    public void setWhenDate(Date whenDate)
    {
        this.whenDate = whenDate;
    }
    
}
