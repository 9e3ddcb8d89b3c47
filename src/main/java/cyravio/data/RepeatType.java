/*
 * Maps a recurrence rule: a char type, an optional end date, and an ordered list of RepeatDay rows
 * that this entity owns. Sync bookkeeping uses a flag, a unique id, a device id and an update
 * timestamp. Calling setInSync(false) is what stamps the timestamp. Equality and hashing rely only
 * on the generated id.
 */
package cyravio.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.PrivateOwned;

@Entity
public class RepeatType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private char type;
    /**
     * Only the calendar date is stored, so any time of day set here is dropped when the value is
     * persisted.
     */
    @Temporal(TemporalType.DATE)
    private Date repeatUntil;
    @Column(name = "INSYNC")
    private boolean inSync;
    private Long idUnique;
    private Integer idDevice;
    /**
     * Full timestamp, which setInSync sets to the current time whenever the entity is flagged as
     * not in sync.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateTime;
    /**
     * Persist, merge and remove cascade to the days. With EclipseLink's PrivateOwned, a day
     * removed from this list is deleted rather than orphaned. Days load sorted by whenDate,
     * earliest first.
     */
    @OneToMany(cascade = {CascadeType.ALL})
    @PrivateOwned
    @OrderBy("whenDate ASC")
    private List<RepeatDay> listaRepeatDay;

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isInSync() {
        return inSync;
    }

    /**
     * Passing false records the change time, so setInSync(false) at 10:00 sets updateTime to
     * 10:00. Passing true leaves updateTime unchanged.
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

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    
    /**
     * Generated with the AUTO strategy, so it is null until the entity is persisted.
     */
    public Long getId() {
        return id;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }

    public Date getRepeatUntil() {
        return repeatUntil;
    }

    public void setRepeatUntil(Date repeatUntil) {
        this.repeatUntil = repeatUntil;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<RepeatDay> getListaRepeatDay() {
        return listaRepeatDay;
    }

    public void setListaRepeatDay(List<RepeatDay> listaRepeatDay) {
        this.listaRepeatDay = listaRepeatDay;
    }

    /**
     * Hashes only the id, so every instance that has not yet been persisted hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RepeatType)) {
            return false;
        }
        RepeatType other = (RepeatType) object;
        // A null id matches only another null id, and a non-null id must be equal by Long.equals.
        // No other field is compared.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cyravio.data.Repeat[ id=" + id + " ]";
    }
    
}
