package cyravio.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

/**
 * An amount of money. The amount is kept as given; only toString rounds it to the digits of the
 * currency set by init.
 */
public class Money {

    private static Currency currency;
    private static RoundingMode roundingMode;

    private final BigDecimal amount;

    public static void init(Currency currency, RoundingMode roundingMode) {
        Money.currency = currency;
        Money.roundingMode = roundingMode;
    }

    public Money(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Money plus(Money other) {
        return new Money(amount.add(other.amount));
    }

    public Money minus(Money other) {
        return new Money(amount.subtract(other.amount));
    }

    public boolean isMinus() {
        return amount.signum() < 0;
    }

    @Override
    public String toString() {
        return amount.setScale(currency.getDefaultFractionDigits(), roundingMode).toPlainString();
    }
}
