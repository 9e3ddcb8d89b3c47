/*
 * Pairs a Long unique id with an Integer device id as one value key, so keys built from equal ids
 * match in hash-based maps and sets. Each construction writes both ids to the SYNC log4j logger at
 * debug level.
 */
package cyravio.gui.util;

import java.util.Objects;

import org.apache.log4j.Logger;

public class RepeatTypeKey {

    private final Long idUnique;

    private final Integer idDevice;

    public Long getIdUnique() {
        return idUnique;
    }

    public Integer getIdDevice() {
        return idDevice;
    }

    public RepeatTypeKey(Long idUnique, Integer idDevice) {
        Logger.getLogger("SYNC").debug("RepeatTypeKey: " + idUnique + "," +idDevice);
        this.idUnique = idUnique;
        this.idDevice = idDevice;
    }


    @Override
    public int hashCode() {
        // A null id contributes 0, which agrees with equals treating two nulls as equal. Example:
        // ids 1 and 2 give 41*3+1 = 124, then 41*124+2 = 5086.
        int hash = 3;
        hash = 41 * hash + (this.idUnique != null ? this.idUnique.hashCode() : 0);
        hash = 41 * hash + (this.idDevice != null ? this.idDevice.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a RepeatTypeKey, even
        // with matching ids.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RepeatTypeKey other = (RepeatTypeKey) obj;
        if (!Objects.equals(this.idUnique, other.idUnique)) {
            return false;
        }
        if (!Objects.equals(this.idDevice, other.idDevice)) {
            return false;
        }
        return true;
    }

}
