/*
 * Serializable bean with one task's fields: ids, alarm, amount, flag-like strings, details, edit
 * link, etag and three timestamps. It has accessors only, and Jackson writes each Timestamp getter
 * through ISO8601Serializer. Its fields match TaskSchedulatedEntryRest except the id pair, which
 * here is idUnique and idDevice.
 */
package cyravio.rest;

import java.io.Serializable;
import java.sql.Timestamp;

import cyravio.gui.util.ISO8601Serializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class TaskRest implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * idUnique is an Integer here, while TaskScheduledRest and RepeatTypeRest hold idUnique as a
     * Long, so values above Integer.MAX_VALUE do not fit in this field.
     */
    private Integer idUnique;
    private Integer idDevice;
    private Integer alarm;
    private Timestamp updateTime;
    /**
     * addtogcal, completed and deleted are free Strings; nothing here limits their values, so
     * their encoding is set by whatever code fills them.
     */
    private String  addtogcal;
    /**
     * amount is a primitive int that reads 0 when unset, while alarm and the id fields are
     * Integers that stay null.
     */
    private int     amount;
    private String  completed;
    private String  deleted;
    private String  details;
    private String  editLink;
    private String  etag;
    /**
     * remindByemail is a Timestamp, not a boolean or an address.
     */
    private Timestamp  remindByemail;
    /**
     * type is a String here but a char in TaskScheduledRest and RepeatTypeRest, so copying between
     * them needs a conversion.
     */
    private String  type;
    private Timestamp  whenDate;
    private String  who;
    /**
     * idDeviceCategory and idCategory are separate nullable Integers; setting one leaves the other
     * untouched.
     */
    private Integer  idDeviceCategory;
    private Integer  idCategory;

    

    public Integer getAlarm() {
        return alarm;
    }
    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }
    public Integer getIdDevice() {
        return idDevice;
    }
    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }
    @JsonSerialize(using=ISO8601Serializer.class)    
    public Timestamp getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(Timestamp updatetime) {
        this.updateTime = updatetime;
    }
    public String getAddtogcal() {
        return addtogcal;
    }
    public void setAddtogcal(String addtogcal) {
        this.addtogcal = addtogcal;
    }
    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public String getCompleted() {
        return completed;
    }
    public void setCompleted(String completed) {
        this.completed = completed;
    }
    public String getDeleted() {
        return deleted;
    }
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
    public String getDetails() {
        return details;
    }
    public void setDetails(String details) {
        this.details = details;
    }
    public String getEditLink() {
        return editLink;
    }
    public void setEditLink(String editLink) {
        this.editLink = editLink;
    }
    public String getEtag() {
        return etag;
    }
    public void setEtag(String etag) {
        this.etag = etag;
    }
    @JsonSerialize(using=ISO8601Serializer.class)
    public Timestamp getRemindByemail() {
        return remindByemail;
    }
    public void setRemindByemail(Timestamp remindByemail) {
        this.remindByemail = remindByemail;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    @JsonSerialize(using=ISO8601Serializer.class)
    public Timestamp getWhenDate() {
        return whenDate;
    }
    public void setWhenDate(Timestamp whenDate) {
        this.whenDate = whenDate;
    }
    public String getWho() {
        return who;
    }
    public void setWho(String who) {
        this.who = who;
    }
    public Integer getIdCategory() {
        return idCategory;
    }
    public void setIdCategory(Integer idCategory) {
        this.idCategory = idCategory;
    }
    public Integer getIdDeviceCategory() {
        return idDeviceCategory;
    }
    public void setIdDeviceCategory(Integer idDeviceCategory) {
        this.idDeviceCategory = idDeviceCategory;
    }
    public Integer getIdUnique() {
        return idUnique;
    }
    public void setIdUnique(Integer idUnique) {
        this.idUnique = idUnique;
    }
    
    
        
}
