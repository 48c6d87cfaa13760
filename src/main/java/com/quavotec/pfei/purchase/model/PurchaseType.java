/*
 * Lists every sellable product and derives all of its facts from four constructor values: the bare
 * id, the months of a subscription, the years of an upfront payment and the reduced flag. The
 * constructor prefixes the id to make the active Play product and builds the full id list: active
 * id, older Play ids, then the App Store id. Lookups by id scan that list, and each getter reads
 * the derived values. Month and year counts decide what a type is: months > 0 is a subscription,
 * upfront years > 0 an upfront payment.
 */
package com.quavotec.pfei.purchase.model;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.quavotec.pfei.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The products the app sells. Each type has the product id sold on Google Play now (its active
 * product), the ids that stand for it as well (an older Play id, the App Store id) and what it
 * buys: a subscription of some months, an upfront payment for some years, or full access.
 */
public enum PurchaseType {

    /**
     * A null id leaves NONE with no product and an empty id list, so with() returns it only as the
     * fallback.
     */
    NONE(null, 0, 0, false),

    /**
     * The fifth argument adds an older Play id: this type answers to the active id, the older one
     * and its App Store id.
     */
    UPGRADE_ALL("all", 0, 0, false, "upgradeoffer"),

    UPFRONT_2_YEARS("upfront_2_years", 0, 2, false),
    UPFRONT_3_YEARS("upfront_3_years", 0, 3, false),
    UPFRONT_5_YEARS("upfront_5_years", 0, 5, false),

    CONCESSION_2_YEARS("concession_2_years", 0, 2, true),
    CONCESSION_3_YEARS("concession_3_years", 0, 3, true),
    CONCESSION_5_YEARS("concession_5_years", 0, 5, true),

    MONTHLY_SUBSCRIPTION("monthly_subscription", 1, 0, false),
    MONTHLY_ON_BOARDING_SUB("monthly_on_boarding_sub", 1, 0, false),
    MONTH_6("month_6", 6, 0, false),
    ANNUAL_SUBSCRIPTION("annual_subscription", 12, 0, false),
    ANNUAL_ON_BOARDING("annual_on_boarding", 12, 0, false),

    CONCESSION_MONTHLY("concession_monthly", 1, 0, true),
    CONCESSION_6_MONTH("concession_6_month", 6, 0, true),
    CONCESSION_ANNUAL("concession_annual", 12, 0, true),

    /**
     * The tier products are all twelve-month reduced subscriptions and differ only by id.
     */
    CON_TIER_1("con_tier_1", 12, 0, true),
    CON_TIER_2("con_tier_2", 12, 0, true),
    CON_TIER_3("con_tier_3", 12, 0, true),
    CON_TIER_4("con_tier_4", 12, 0, true),
    CON_TIER_5("con_tier_5", 12, 0, true),
    CON_TIER_6("con_tier_6", 12, 0, true);

    private static final String PREFIX = "com.quavotec.pfei.";
    /**
     * App Store product ids carry this prefix, so they are told apart from Play ids by name.
     */
    private static final String IOS_PREFIX = PREFIX + "ios.";

    /**
     * A year of exactly 365 days in milliseconds; leap days are not counted.
     */
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;

    private final String product;
    private final List<String> products;
    private final int months;
    private final int upfrontYears;
    private final boolean reduced;

    PurchaseType(String id, int months, int upfrontYears, boolean reduced, String... older) {
        // NONE keeps a null product, which getActiveProduct() turns into "N/A".
        this.product = id == null ? null : PREFIX + id;
        this.months = months;
        this.upfrontYears = upfrontYears;
        this.reduced = reduced;

        // For UPGRADE_ALL the list is PREFIX + "all", PREFIX + "upgradeoffer", then PREFIX +
        // "ios.all"; the active id always comes first.
        List<String> list = new ArrayList<>();
        if (id != null) {
            list.add(product);
            for (String old : older) {
                list.add(PREFIX + old);
            }
            list.add(IOS_PREFIX + id);
        }
        this.products = Collections.unmodifiableList(list);
    }

    /**
     * The type that lists the product id, or NONE for an unknown or null id.
     */
    public static PurchaseType with(String productId) {
        // A linear scan in declaration order; the first type whose list holds the id wins.
        for (PurchaseType type : values()) {
            if (productId != null && type.products.contains(productId)) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * The Play product type of the product id: "subs" for a subscription, "inapp" otherwise.
     */
    public static String defineType(String productId) {
        // An unknown id falls to NONE, whose zero months give the in-app type.
        return with(productId).getProductType();
    }

    public static boolean isIOS(String productId) {
        return productId != null && productId.startsWith(IOS_PREFIX);
    }

    /**
     * Whether the id is the active product of a subscription type.
     */
    public static boolean isActiveSku(String sku) {
        PurchaseType type = with(sku);
        // NONE and the upfront types are not subscriptions, so the short circuit never reaches the
        // null product of NONE. An App Store id of a subscription finds its type but fails the
        // equality, giving false.
        return type.isSub() && type.product.equals(sku);
    }

    /**
     * The product sold on Google Play now, or "N/A" for NONE.
     */
    public String getActiveProduct() {
        return product == null ? "N/A" : product;
    }

    public String getActiveSku() {
        return getActiveProduct();
    }

    /**
     * Every product id that stands for this type: the active one first.
     */
    public List<String> getProductsList() {
        return products;
    }

    public String getProductType() {
        return isSub() ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
    }

    /**
     * One subscription period in milliseconds (a twelfth of a year per month), 0 for other types.
     */
    public long getSubscriptionPeriod() {
        // months is widened to long before the division; MONTH_6 gives 6 × YEAR / 12, half a
        // 365-day year.
        return months * YEAR / 12;
    }

    public int getUpfrontYears() {
        return upfrontYears;
    }

    /**
     * How long an upfront payment gives access, in milliseconds; 0 for other types.
     */
    public long getUpfrontTimeline() {
        // upfrontYears is widened to long, so UPFRONT_5_YEARS gives 5 × 365 days without int
        // overflow.
        return upfrontYears * YEAR;
    }

    public boolean isSub() {
        return months > 0;
    }

    public boolean isSixMonth() {
        return months == 6;
    }

    public boolean isUpfront() {
        return upfrontYears > 0;
    }

    /**
     * Full access for good: the one-off purchase of everything.
     */
    public boolean isFull() {
        return this == UPGRADE_ALL;
    }

    public boolean isAll() {
        return isFull();
    }

    /**
     * Concession and low-income products, sold at a reduced price.
     */
    public boolean isReduced() {
        return reduced;
    }

    /**
     * The plan in words, e.g. the annual subscription at concession rates; empty for NONE.
     */
    public String getType(Context context) {
        String type;
        // Months are tested first; the upfront types have zero months and reach the upfront
        // branch.
        if (months == 1) {
            type = context.getString(R.string.monthly_subscription);
        } else if (months == 6) {
            type = context.getString(R.string.six_month_subscription);
        } else if (months == 12) {
            type = context.getString(R.string.annual_subscription);
        } else if (isUpfront()) {
            return context.getString(R.string.upfront_years, upfrontYears);
        } else if (isFull()) {
            return context.getString(R.string.lifetime);
        } else {
            return "";
        }
        // Only the subscription branches get the concession-rates suffix; upfront concession types
        // return from their branch without it.
        return reduced ? type.concat(" ").concat(context.getString(R.string.concession_rates)) : type;
    }

    /**
     * The name shown in lists of purchases.
     */
    public String getTitle(Context context) {
        return getType(context);
    }

    /**
     * The period a subscription price is paid for; the plan for other types.
     */
    public String getPeriod(Context context) {
        // Subscriptions give a bare period word; anything else falls back to the plan text from
        // getType().
        if (months == 1) {
            return context.getString(R.string.monthly);
        } else if (months == 6) {
            return context.getString(R.string.six_month);
        } else if (months == 12) {
            return context.getString(R.string.annual);
        }
        return getType(context);
    }

}
