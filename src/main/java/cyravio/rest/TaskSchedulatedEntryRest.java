/*
 * Serializable bean with the same task fields as TaskRest, but identified by
 * idUniqueTaskSchedulated (Long) and idDeviceTaskSchedulated (Integer) instead of its own idUnique
 * and idDevice. These are the same types TaskScheduledRest uses for its idUnique and idDevice.
 * Collections of it travel in the entryList of both ClientUpdatedItemsRest and
 * ServerUpdatedItemsRest, and Jackson writes its three Timestamp getters through
 * ISO8601Serializer.
 */
package cyravio.rest;

import java.io.Serializable;
import java.sql.Timestamp;

import cyravio.gui.util.ISO8601Serializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class TaskSchedulatedEntryRest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are wrappers and may be null; Jackson takes the JSON property names from the
     * getters, getIdUniqueTaskSchedulated and getIdDeviceTaskSchedulated, so renaming them changes
     * the JSON.
     */
    private Long idUniqueTaskSchedulated;
    private Integer idDeviceTaskSchedulated;
    private Integer alarm;
    private Timestamp updateTime;
    private String  addtogcal;
    /**
     * amount is primitive and reads 0 when unset; alarm is an Integer and stays null.
     */
    private int     amount;
    private String  completed;
    private String  deleted;
    private String  details;
    private String  editLink;
    private String  etag;
    private Timestamp  remindByemail;
    /**
     * type is a String, as in TaskRest, though TaskScheduledRest stores it as a char.
     */
    private String  type;
    private Timestamp  whenDate;
    private String  who;
    private Integer  idDeviceCategory;
    private Integer  idCategory;

    public Integer getAlarm() {
        return alarm;
    }
    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }
    @JsonSerialize(using=ISO8601Serializer.class)    
    public Timestamp getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
    public Long getIdUniqueTaskSchedulated() {
        return idUniqueTaskSchedulated;
    }
    public void setIdUniqueTaskSchedulated(Long idUniqueTaskSchedulated) {
        this.idUniqueTaskSchedulated = idUniqueTaskSchedulated;
    }
    public Integer getIdDeviceTaskSchedulated() {
        return idDeviceTaskSchedulated;
    }
    public void setIdDeviceTaskSchedulated(Integer idDeviceTaskSchedulated) {
        this.idDeviceTaskSchedulated = idDeviceTaskSchedulated;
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
    /**
     * whenDate is written through ISO8601Serializer; its setter carries no deserializer
     * annotation.
     */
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
    
    
}
