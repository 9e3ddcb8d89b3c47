/*
 * Serializable bean with scheduled-task fields: a first-occurrence timestamp, amount, type, who,
 * details, a deleted flag, alarm and update time, plus three id pairs. Besides its own idUnique
 * and idDevice it holds a category pair (idCategory, idDeviceCategory) and a repeat-type pair
 * (idRepeatType, idDeviceRepeatType). It has accessors only, and Jackson writes both Timestamp
 * getters through ISO8601Serializer.
 */
package cyravio.rest;

import java.io.Serializable;
import java.sql.Timestamp;

import cyravio.gui.util.ISO8601Serializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class TaskScheduledRest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The spelling firstOccurence is part of the getter name and so of the JSON property name;
     * renaming it changes the JSON.
     */
    private Timestamp firstOccurence;
    private int amount;
    /**
     * A char that was never set holds the char value 0; TaskRest and TaskSchedulatedEntryRest hold
     * type as a String, so values need converting when copied between them.
     */
    private char type;
    private String who;
    private String details;
    private String deleted;
    private Integer alarm;
    private Timestamp updateTime;
    private Integer idDeviceCategory;
    private Integer idCategory;
    /**
     * idUnique is a Long here while TaskRest uses Integer, so copying into TaskRest narrows the
     * value and can lose anything above Integer.MAX_VALUE.
     */
    private Long idUnique;
    private Integer idDevice;
    /**
     * The repeat-type ids are Integers, while RepeatTypeRest holds its own idUnique as a Long.
     */
    private Integer idDeviceRepeatType;
    private Integer idRepeatType;

    @JsonSerialize(using=ISO8601Serializer.class)
    public Timestamp getFirstOccurence()
    {
        return firstOccurence;
    }

    public void setFirstOccurence(Timestamp firstOccurence)
    {
        this.firstOccurence = firstOccurence;
    }

    public Integer getAlarm()
    {
        return alarm;
    }

    public void setAlarm(Integer alarm)
    {
        this.alarm = alarm;
    }

    @JsonSerialize(using=ISO8601Serializer.class)
    public Timestamp getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getDeleted()
    {
        return deleted;
    }

    public void setDeleted(String deleted)
    {
        this.deleted = deleted;
    }

    public Long getIdUnique()
    {
        return idUnique;
    }

    public void setIdUnique(Long idUnique)
    {
        this.idUnique = idUnique;
    }
 
    public Integer getIdDevice()
    {
        return idDevice;
    }

    public void setIdDevice(Integer idDevice)
    {
        this.idDevice = idDevice;
    }

    public Integer getIdDeviceCategory()
    {
        return idDeviceCategory;
    }

    public void setIdDeviceCategory(Integer idDeviceCategory)
    {
        this.idDeviceCategory = idDeviceCategory;
    }

    public Integer getIdCategory()
    {
        return idCategory;
    }

    public void setIdCategory(Integer idCategory)
    {
        this.idCategory = idCategory;
    }

    public Integer getIdDeviceRepeatType()
    {
        return idDeviceRepeatType;
    }

    public void setIdDeviceRepeatType(Integer idDeviceRepeatType)
    {
        this.idDeviceRepeatType = idDeviceRepeatType;
    }

    public Integer getIdRepeatType()
    {
        return idRepeatType;
    }

    public void setIdRepeatType(Integer idRepeatType)
    {
        this.idRepeatType = idRepeatType;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public char getType()
    {
        return type;
    }

    public void setType(char type)
    {
        this.type = type;
    }

    public String getWho()
    {
        return who;
    }

    public void setWho(String who)
    {
        this.who = who;
    }

    public String getDetails()
    {
        return details;
    }

    public void setDetails(String details)
    {
        this.details = details;
    }

}
