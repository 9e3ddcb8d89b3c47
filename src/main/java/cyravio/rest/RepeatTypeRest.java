/*
 * Serializable bean for a repeat rule made of a one-character type, a repeatUntil timestamp, an
 * update timestamp, an id pair and a list of RepeatDayRest dates. It has only accessors; Jackson
 * writes both timestamp getters through ISO8601Serializer.
 */
package cyravio.rest;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import cyravio.gui.util.ISO8601Serializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class RepeatTypeRest implements Serializable {

    /**
     * A char that was never set holds the char value 0, not a printable letter.
     */
    private char type;
    private Timestamp repeatUntil;
    private Timestamp updateTime;
    /**
     * idUnique is a Long and idDevice an Integer, both nullable, unlike CategoryRest's primitive
     * int ids.
     */
    private Long idUnique;
    private Integer idDevice;
    private List<RepeatDayRest> listaDays;

    @JsonSerialize(using=ISO8601Serializer.class)    
    public Timestamp getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(Timestamp updatetime) {
        this.updateTime = updatetime;
    }
    
    public List<RepeatDayRest> getListaDays() {
        return listaDays;
    }
    public void setListaDays(List<RepeatDayRest> listaDays) {
        this.listaDays = listaDays;
    }
    public Long getIdUnique() {
        return idUnique;
    }
    public void setIdUnique(Long idUnique) {
        this.idUnique = idUnique;
    }
    public Integer getIdDevice() {
        return idDevice;
    }
    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }
    public char getType() {
        return type;
    }
    public void setType(char type) {
        this.type = type;
    }
    @JsonSerialize(using=ISO8601Serializer.class)
    public Timestamp getRepeatUntil() {
        return repeatUntil;
    }
    public void setRepeatUntil(Timestamp repeatUntil) {
        this.repeatUntil = repeatUntil;
    }
    
    
    
}
