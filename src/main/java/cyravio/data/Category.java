/*
 * JPA entity for a reminder category, holding its description, its emoji image path, the
 * cross-device pair idDevice/idUnique, and the inSync and deleted flags. The provider fills id
 * when the row is first persisted, so before that id is null and hashCode returns 0. Its setters
 * only store values and have no side effects.
 */
package cyravio.data;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Category of a reminder. (idUnique, idDevice) identifies it across devices; equality rests only
 * on id.
 */
@Entity
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * GenerationType.AUTO leaves the choice of key generator to the persistence provider.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;
    private Integer idDevice;
    private Integer idUnique;
    private String descCategory;
    /**
     * "folder/file.png" under /cyravio/images/emoji/.
     */
    private String image;
    /**
     * Unlike Task, changing this flag doesn't stamp any time, since Category has no updateTime.
     */
    private boolean inSync;
    private boolean deleted;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    public Integer getIdUnique() {
        return idUnique;
    }

    public void setIdUnique(Integer idUnique) {
        this.idUnique = idUnique;
    }

    public String getDescCategory() {
        return descCategory;
    }

    public void setDescCategory(String descCategory) {
        this.descCategory = descCategory;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isInSync() {
        return inSync;
    }

    public void setInSync(boolean inSync) {
        this.inSync = inSync;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Category)) {
            return false;
        }
        Category other = (Category) object;
        // Two null ids count as equal, which matches hashCode's 0 for null.
        return (this.id == null) ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        // For id 5 this gives "cyravio.data.Category[ id=5 ]", without the description.
        return "cyravio.data.Category[ id=" + id + " ]";
    }
}
