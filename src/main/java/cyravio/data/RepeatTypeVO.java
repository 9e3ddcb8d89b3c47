package cyravio.data;

import cyravio.gui.util.ResourceBundleWrapper;

/**
 * The four repeat kinds offered in RepeatJPanel's combo. The combo shows the bundle text of the
 * constant's name.
 */
public enum RepeatTypeVO {

    REPEAT_TYPE_DAYS,
    REPEAT_TYPE_WEEK,
    REPEAT_TYPE_MONTH,
    REPEAT_TYPE_YEAR;

    @Override
    public String toString() {
        return ResourceBundleWrapper.INSTANCE.getString(name());
    }
}
