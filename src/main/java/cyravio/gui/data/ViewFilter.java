package cyravio.gui.data;

import cyravio.data.CategoryVO;

/**
 * Filter chosen in FilterPanel: a regular expression for the who column and a category. Either
 * may be null.
 */
public class ViewFilter {

    private final String text;
    private final CategoryVO categoryVO;

    public ViewFilter(String text, CategoryVO categoryVO) {
        this.text = text;
        this.categoryVO = categoryVO;
    }

    public String getText() {
        return text;
    }

    public CategoryVO getCategoryVO() {
        return categoryVO;
    }
}
