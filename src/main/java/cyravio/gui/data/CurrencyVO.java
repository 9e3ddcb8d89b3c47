/*
 * Immutable pair of a currency code and its display text for a Swing combo. equals and hashCode
 * agree on the code alone, and toString gives the text that is shown.
 */
package cyravio.gui.data;

/**
 * One entry of the currency combo. Equal by currency code, so a new instance selects the matching
 * entry.
 */
public class CurrencyVO {

    private final String currencyCode;
    private final String displayName;

    public CurrencyVO(String currencyCode, String displayName) {
        this.currencyCode = currencyCode;
        this.displayName = displayName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null code, matching equals.
        return currencyCode != null ? currencyCode.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CurrencyVO)) {
            return false;
        }
        CurrencyVO other = (CurrencyVO) object;
        // Example: ("EUR", "Euro") equals ("EUR", "euro"), and two null codes are also equal.
        return currencyCode == null ? other.currencyCode == null : currencyCode.equals(other.currencyCode);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
