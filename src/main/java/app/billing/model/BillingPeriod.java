package app.billing.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * How often a product is billed: a unit and how many of it. Units: 1 day, 2 week, 3 month,
 * 4 year, 5 none (a one-time product).
 */
public class BillingPeriod {
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    public static final int YEAR = 4;
    public static final int NONE = 5;

    public final int type;
    public final int value;

    public BillingPeriod(int type, int value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Length of the period counted in months, so prices of different periods can be compared:
     * 1 year is 12, 1 month is 1, 1 week is 7/30. A one-time product counts as 1.
     */
    public double getRatio() {
        int count = value <= 0 ? 1 : value;
        switch (type) {
            case DAY:
                return count / 30.0;
            case WEEK:
                return count * 7 / 30.0;
            case MONTH:
                return count;
            case YEAR:
                return count * 12.0;
            default:
                return 1;
        }
    }

    /**
     * Parses an ISO 8601 period such as "P1M", "P3M", "P1Y", "P1W" or "P7D", as Play reports
     * subscription periods. Null or unreadable text gives null.
     */
    @Nullable
    public static BillingPeriod parse(@Nullable String text) {
        if (text == null || text.length() < 3 || Character.toUpperCase(text.charAt(0)) != 'P') {
            return null;
        }
        char unit = Character.toUpperCase(text.charAt(text.length() - 1));
        int count;
        try {
            count = Integer.parseInt(text.substring(1, text.length() - 1));
        } catch (NumberFormatException e) {
            return null;
        }
        switch (unit) {
            case 'D':
                return new BillingPeriod(DAY, count);
            case 'W':
                return new BillingPeriod(WEEK, count);
            case 'M':
                return new BillingPeriod(MONTH, count);
            case 'Y':
                return new BillingPeriod(YEAR, count);
            default:
                return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "BillingPeriod{type=" + type + ", value=" + value + "}";
    }
}
