/*
 * Holds three preformatted price strings for monthly, annual and one-time purchase, fixed at
 * construction and exposed through getters; none is checked, so any may be null.
 */
package com.quavotec.pfei.model.purchase;

public class PriceModel {

    private final String monthPrice;
    private final String annualPrice;
    private final String oncePrice;

    public PriceModel(String monthPrice, String annualPrice, String oncePrice) {
        this.monthPrice = monthPrice;
        this.annualPrice = annualPrice;
        this.oncePrice = oncePrice;
    }

    public String getAnnualPrice() {
        return annualPrice;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public String getOncePrice() {
        return oncePrice;
    }
}
