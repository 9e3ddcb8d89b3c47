package cyravio.gui.data;

import javax.swing.ImageIcon;

/**
 * Display value of an amount cell: the formatted amount and the income or expense icon.
 */
public class MoneyVO {

    private final String text;
    private final ImageIcon imageIcon;

    public MoneyVO(String text, ImageIcon imageIcon) {
        this.text = text;
        this.imageIcon = imageIcon;
    }

    public String getText() {
        return text;
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    /**
     * The formatted amount, which the table sorter compares.
     */
    @Override
    public String toString() {
        return text;
    }
}
