/*
 * JPA entity for a repeating reminder: amount, income or expense type, first date, who, details,
 * category and its RepeatType rule, with deleted and sync flags. Unlike Task, its key is a single
 * generated id, and idDevice is a plain field that setIdDevice overwrites. Its occurrences are
 * TaskSchedulatedEntry rows that refer back to it through idTaskSchedulated, and this class holds
 * no link to them.
 */
package cyravio.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A repeating reminder. id is the local key; (idUnique, idDevice) identifies it across devices.
 * Its RepeatType is stored and updated with it.
 */
@Entity
public class TaskScheduled implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The provider fills this on first persist; it is null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * A Long here, while Category's idUnique is an Integer.
     */
    private Long idUnique;
    private Integer idDevice;
    /**
     * 15 digits with 2 after the point.
     */
    @Column(precision = 15, scale = 2)
    private BigDecimal amount;
    /**
     * Holds the zero character until set; Task and TaskSchedulatedEntry read only 'C' as income.
     */
    private char type;
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date firstOccurence;
    private String who;
    private String details;
    @ManyToOne
    private Category category;
    /**
     * REMOVE is not cascaded, so removing a TaskScheduled through the EntityManager leaves its
     * RepeatType row.
     */
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    private RepeatType repeatType;
    private boolean deleted;
    private boolean inSync;
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateTime;
    /**
     * Integer, so it can be null, unlike the boolean and char fields.
     */
    private Integer alarm;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isInSync() {
        return inSync;
    }

    /**
     * Clearing the flag stamps updateTime with the current time, as in RepeatType. Setting it true
     * leaves updateTime as it was.
     */
    public void setInSync(boolean inSync) {
        this.inSync = inSync;
        if (!inSync) {
            setUpdateTime(new Date());
        }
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

    /**
     * Plain setter: unlike in Task and TaskSchedulatedEntry, it replaces a device that is already
     * set.
     */
    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }

    public Date getFirstOccurence() {
        return firstOccurence;
    }

    public void setFirstOccurence(Date firstOccurence) {
        this.firstOccurence = firstOccurence;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public RepeatType getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(RepeatType repeatType) {
        this.repeatType = repeatType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }
}
