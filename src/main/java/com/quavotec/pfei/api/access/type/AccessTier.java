/*
 * Lists the access tiers, each with the name used when reporting it; only PRO and ACCESS_WINDOW
 * grant pro features.
 */
package com.quavotec.pfei.api.access.type;

public enum AccessTier {
    PRO("Pro"),
    ACCESS_WINDOW("3Day"),
    ACCESS_WINDOW_EXPIRED("3DayExpired"),
    LEGACY_FREE("LegacyFree"),
    NEW_FREE("NewFree");

    private final String reportName;

    AccessTier(String reportName) {
        this.reportName = reportName;
    }

    public boolean hasProFeatures() {
        return this == PRO || this == ACCESS_WINDOW;
    }

    public String getReportName() {
        return reportName;
    }
}
