/*
 * Turns a trimmed, case-insensitive ISO 8601 date duration into a BillingPeriod. Any input it
 * cannot read returns NONE instead of throwing.
 */
package com.quavotec.pfei.purchase.renewal;

/**
 * Parser for ISO 8601 durations (P1M, P4W, P30D, P1Y3M2W5D). Time components
 * are not used for sub billing periods and are rejected.
 */
public final class Iso8601Duration {

    private Iso8601Duration() {
    }

    public static BillingPeriod parse(String value) {
        if (value == null) {
            return BillingPeriod.NONE;
        }
        String text = value.trim().toUpperCase();
        // The shortest readable form is P plus one digit and a unit, e.g. P1M.
        if (text.length() < 3 || text.charAt(0) != 'P') {
            return BillingPeriod.NONE;
        }
        // number stays at -1 while no digits are pending, which separates a unit with no count
        // from a count of zero.
        int years = 0, months = 0, weeks = 0, days = 0, number = -1;
        for (int i = 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                number = (number == -1 ? 0 : number * 10) + (c - '0');
                continue;
            }
            if (number == -1) {
                return BillingPeriod.NONE;
            }
            switch (c) {
                // A repeated unit overwrites the earlier one, so P1M2M gives 2 months.
                case 'Y': years = number; break;
                case 'M': months = number; break;
                case 'W': weeks = number; break;
                case 'D': days = number; break;
                default:
                    return BillingPeriod.NONE;
            }
            number = -1;
        }
        // Trailing digits with no unit, such as P12, are rejected.
        if (number != -1) {
            return BillingPeriod.NONE;
        }
        return new BillingPeriod(years, months, weeks, days);
    }
}
