package cyravio.data;

import javax.swing.ImageIcon;

/**
 * Display value of a category cell: built fresh from a Category on every reload, so two
 * instances of the same category are equal when their ids are.
 */
public class CategoryVO {

    private final Integer id;
    private final String descCategory;
    private final String image;
    /**
     * Stays null when the category has no image.
     */
    private ImageIcon imageIcon;

    public CategoryVO(Integer id, String descCategory, String image) {
        this.id = id;
        this.descCategory = descCategory;
        this.image = image;
    }

    public Integer getId() {
        return id;
    }

    public String getDescCategory() {
        return descCategory;
    }

    public String getImage() {
        return image;
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(ImageIcon imageIcon) {
        this.imageIcon = imageIcon;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CategoryVO)) {
            return false;
        }
        CategoryVO other = (CategoryVO) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    /**
     * The description, which the table sorter compares and the filter combo shows.
     */
    @Override
    public String toString() {
        return descCategory;
    }
}
