/*
 * Embedded composite key for TaskSchedulatedEntry, built like TaskPK. Both id and idDevice decide
 * equals and hashCode, and TaskSchedulatedEntry copies these two values to and from a TaskPK.
 */
package cyravio.data;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * Key made of the number drawn on the device that created the row and that device's id.
 */
@Embeddable
public class TaskSchedulatedPK implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Integer idDevice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    @Override
    public int hashCode() {
        // Example: id 10 and idDevice 1 give 10*31+1 = 311; a null part adds 0.
        return (id != null ? id.hashCode() : 0) * 31 + (idDevice != null ? idDevice.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TaskSchedulatedPK)) {
            return false;
        }
        TaskSchedulatedPK other = (TaskSchedulatedPK) object;
        // Equal only when both parts match, with null matching null.
        return (id == null ? other.id == null : id.equals(other.id))
                && (idDevice == null ? other.idDevice == null : idDevice.equals(other.idDevice));
    }
}
