package cyravio.data;

/**
 * The four repeat kinds offered in RepeatJPanel's combo. The label is what the combo shows.
 */
public enum RepeatTypeVO {

    REPEAT_TYPE_DAYS("Days"),
    REPEAT_TYPE_WEEK("Weekly"),
    REPEAT_TYPE_MONTH("Monthly"),
    REPEAT_TYPE_YEAR("Yearly");

    private final String label;

    private RepeatTypeVO(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
