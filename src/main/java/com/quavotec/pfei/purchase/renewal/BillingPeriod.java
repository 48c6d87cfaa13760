/*
 * Represents a calendar billing interval in years, months, weeks and days, with common presets.
 * times scales every component, and advance applies the components to a Calendar in year, month,
 * week, day order. toString renders the ISO 8601 form that Iso8601Duration parses back.
 */
package com.quavotec.pfei.purchase.renewal;

import java.util.Calendar;

/**
 * @params years - Number of years between billing cycles
 * @params months - Number of months between billing cycles
 * @params weeks - Number of weeks between billing cycles
 * @params days - Number of days between billing cycles
 */
public record BillingPeriod(int years, int months, int weeks, int days) {

    public static final BillingPeriod NONE = new BillingPeriod(0, 0, 0, 0),
            MONTHLY = new BillingPeriod(0, 1, 0, 0),
            QUARTERLY = new BillingPeriod(0, 3, 0, 0),
            SIX_MONTHLY = new BillingPeriod(0, 6, 0, 0),
            ANNUAL = new BillingPeriod(1, 0, 0, 0);

    public boolean isZero() {
        return years == 0 && months == 0 && weeks == 0 && days == 0;
    }

    /**
     * Counts of zero or less collapse to NONE, and 1 returns this instance. For example,
     * QUARTERLY.times(4) is 0 years and 12 months, so it is not equal to ANNUAL.
     */
    public BillingPeriod times(int count) {
        if (count <= 0) {
            return NONE;
        }
        if (count == 1) {
            return this;
        }
        return new BillingPeriod(
                years * count,
                months * count,
                weeks * count,
                days * count
        );
    }

    public void advance(Calendar cal) {
        advance(cal, 1);
    }

    /**
     * Adds each non-zero component multiplied by count. Calendar.add clamps the day of month: Jan
     * 31 plus MONTHLY lands at the end of February, while advance(cal, 2) from Jan 31 reaches Mar
     * 31. Stepping twice is therefore not the same as one double step.
     */
    public void advance(Calendar cal, int count) {
        if (count == 0) {
            return;
        }
        if (years != 0) {
            cal.add(Calendar.YEAR, years * count);
        }
        if (months != 0) {
            cal.add(Calendar.MONTH, months * count);
        }
        if (weeks != 0) {
            cal.add(Calendar.WEEK_OF_YEAR, weeks * count);
        }
        if (days != 0) {
            cal.add(Calendar.DAY_OF_YEAR, days * count);
        }
    }

    @Override
    public String toString() {
        // A zero period renders as P0D, not a bare P, which Iso8601Duration would reject as too
        // short.
        if (isZero()) {
            return "P0D";
        }
        StringBuilder sb = new StringBuilder("P");
        if (years != 0) {
            sb.append(years).append('Y');
        }
        if (months != 0) {
            sb.append(months).append('M');
        }
        if (weeks != 0) {
            sb.append(weeks).append('W');
        }
        if (days != 0) {
            sb.append(days).append('D');
        }
        return sb.toString();
    }
}
