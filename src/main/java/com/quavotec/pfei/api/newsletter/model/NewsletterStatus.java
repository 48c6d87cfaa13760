/*
 * Maps the member status strings exchanged with the newsletter list API to constants, and maps a
 * received string back to one through recover.
 */
package com.quavotec.pfei.api.newsletter.model;

/**
 * Defines all available newsletter status.
 */
public enum NewsletterStatus {

    PENDING ("pending"),
    SUBSCRIBED ("subscribed"),
    UNSUBSCRIBED ("unsubscribed"),
    CLEARED ("cleaned"),
    TRANSACTIONAL ("transactional"),
    ARCHIVED ("archived"),
    NOT_FOUND_404 ("404"),
    NONE ("");

    private final String status;

    NewsletterStatus(String status) {
        this.status = status;
    }

    /**
     * Case-insensitive linear match on the status string, for example "Cleaned" gives CLEARED.
     * Null or unmatched input falls through to NONE.
     */
    public static NewsletterStatus recover(String status) {
        for (NewsletterStatus newsletterStatus : NewsletterStatus.values()) {
            if (newsletterStatus.getStatus().equalsIgnoreCase(status)) {
                return newsletterStatus;
            }
        }
        return NONE;
    }

    public String getStatus() {
        return status;
    }
}
