/*
 * JPA entity for one dated occurrence of a repeating reminder: the reminder fields of Task plus
 * idTaskSchedulated. It stores its key as a TaskSchedulatedPK, but getPk and setPk show and take
 * it as a TaskPK, copying id and idDevice each way, so it answers the same IncomingEntry methods
 * as Task. The full constructor reads IDDEVICE through CyraVio.getSettings, and a value that isn't
 * a number makes Integer.valueOf throw NumberFormatException. setInSync(false) is the method here
 * that stamps updateTime on its own.
 */
package cyravio.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import cyravio.CyraVio;
import cyravio.gui.util.ResourceBundleWrapper;

/**
 * One occurrence of a TaskScheduled. Its key is taskScheduledPK: the number drawn from
 * seq_task_entry and the device that drew it; idTaskSchedulated points to the TaskScheduled.
 */
@Entity
public class TaskSchedulatedEntry extends IncomingEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TaskSchedulatedPK taskScheduledPK;
    /**
     * A plain column with no relation mapping, so JPA neither loads the TaskScheduled nor checks
     * that it exists.
     */
    private Long idTaskSchedulated;
    /**
     * 15 digits with 2 after the point, as in Task.
     */
    @Column(precision = 15, scale = 2)
    private BigDecimal amount;
    /**
     * Holds the zero character when built with the no-argument constructor; only 'C' reads as
     * income.
     */
    private char type;
    @Temporal(TemporalType.TIMESTAMP)
    private Date whenDate;
    private String who;
    private String details;
    /**
     * No cascade, so saving an occurrence doesn't save its category.
     */
    @ManyToOne
    private Category category;
    private boolean addToGCal;
    private boolean completed;
    private boolean deleted;
    private boolean inSync;
    @Temporal(TemporalType.TIMESTAMP)
    private Date remindByEmail;
    /**
     * Set by setInSync(false) or setUpdateTime; both constructors leave it null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateTime;
    private String editLink;
    private String etag;
    /**
     * Integer, so it can be null; both constructors leave it null.
     */
    private Integer alarm;

    /**
     * Leaves the key null, so getId and getPk return null until setId, setIdDevice or setPk runs.
     */
    public TaskSchedulatedEntry() {
    }

    /**
     * An occurrence made by this device's scan: its key gets this device's IDDEVICE, and setId
     * then gives it its number.
     */
    public TaskSchedulatedEntry(Long idTaskSchedulated, Date whenDate, BigDecimal amount, char type, String who, String details, Category category) {
        this.idTaskSchedulated = idTaskSchedulated;
        this.whenDate = whenDate;
        this.amount = amount;
        this.type = type;
        this.who = who;
        this.details = details;
        this.category = category;
        // Runs while the key is still null, so setIdDevice creates it and the device is always
        // taken; the number stays null until setId.
        setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
    }

    public TaskSchedulatedPK getTaskScheduledPK() {
        return taskScheduledPK;
    }

    public void setTaskScheduledPK(TaskSchedulatedPK taskScheduledPK) {
        this.taskScheduledPK = taskScheduledPK;
    }

    public Long getIdTaskSchedulated() {
        return idTaskSchedulated;
    }

    public void setIdTaskSchedulated(Long idTaskSchedulated) {
        this.idTaskSchedulated = idTaskSchedulated;
    }

    @Override
    public Long getId() {
        // A null key gives null, and no key is created.
        return taskScheduledPK != null ? taskScheduledPK.getId() : null;
    }

    /**
     * Sets the number of the key.
     */
    @Override
    public void setId(Long id) {
        // Creating the key here lets the number come before or after the device.
        if (taskScheduledPK == null) {
            taskScheduledPK = new TaskSchedulatedPK();
        }
        taskScheduledPK.setId(id);
    }

    /**
     * Fills the key's device only while it has none, so an edited occurrence keeps the key of the
     * device that created it.
     */
    @Override
    public void setIdDevice(Integer idDevice) {
        if (taskScheduledPK == null) {
            taskScheduledPK = new TaskSchedulatedPK();
        }
        // Example: a key holding device 3 keeps 3 after setIdDevice(7), while a key with no device
        // takes 7.
        if (taskScheduledPK.getIdDevice() == null) {
            taskScheduledPK.setIdDevice(idDevice);
        }
    }

    /**
     * The key as a TaskPK with the same id and idDevice.
     */
    @Override
    public TaskPK getPk() {
        // With no key this returns null rather than an empty TaskPK.
        if (taskScheduledPK == null) {
            return null;
        }
        // Returns a fresh TaskPK on every call, so changing it leaves this entry's key as it was;
        // setPk is the way to replace the key.
        TaskPK pk = new TaskPK();
        pk.setId(taskScheduledPK.getId());
        pk.setIdDevice(taskScheduledPK.getIdDevice());
        return pk;
    }

    @Override
    public void setPk(TaskPK pk) {
        // Replaces the whole key with a copy of both parts, even a device already set, unlike
        // setIdDevice. Later changes to the passed TaskPK don't reach this entry.
        taskScheduledPK = new TaskSchedulatedPK();
        taskScheduledPK.setId(pk.getId());
        taskScheduledPK.setIdDevice(pk.getIdDevice());
    }

    @Override
    public boolean isInSync() {
        return inSync;
    }

    /**
     * Clearing the flag stamps updateTime with the current time, as in RepeatType. Setting it true
     * leaves updateTime as it was.
     */
    @Override
    public void setInSync(boolean inSync) {
        this.inSync = inSync;
        if (!inSync) {
            setUpdateTime(new Date());
        }
    }

    /**
     * 'C' is an income; any other type is an expense.
     */
    @Override
    public String getTypeAsString() {
        return ResourceBundleWrapper.INSTANCE.getString(type == 'C' ? "INCOME" : "EXPENSE");
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public char getType() {
        return type;
    }

    @Override
    public void setType(char type) {
        this.type = type;
    }

    @Override
    public Date getWhenDate() {
        return whenDate;
    }

    @Override
    public void setWhenDate(Date whenDate) {
        this.whenDate = whenDate;
    }

    @Override
    public String getWho() {
        return who;
    }

    @Override
    public void setWho(String who) {
        this.who = who;
    }

    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public boolean isAddToGCal() {
        return addToGCal;
    }

    @Override
    public void setAddToGCal(boolean addToGCal) {
        this.addToGCal = addToGCal;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public Date getRemindByEmail() {
        return remindByEmail;
    }

    @Override
    public void setRemindByEmail(Date remindByEmail) {
        this.remindByEmail = remindByEmail;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String getEditLink() {
        return editLink;
    }

    @Override
    public void setEditLink(String editLink) {
        this.editLink = editLink;
    }

    @Override
    public String getEtag() {
        return etag;
    }

    @Override
    public void setEtag(String etag) {
        this.etag = etag;
    }

    @Override
    public Integer getAlarm() {
        return alarm;
    }

    @Override
    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }
}
