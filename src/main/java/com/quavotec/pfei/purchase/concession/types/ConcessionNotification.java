/*
 * Pairs each concession notification kind with an integer id, a time offset in milliseconds and a
 * string resource used as the notification text, and maps ids back to kinds.
 */
package com.quavotec.pfei.purchase.concession.types;

import com.quavotec.pfei.R;

/**
 * Types of notifications related to concession feature.
 *
 */
public enum ConcessionNotification {

    CONCESSIONS_PROCESSED(142, 88320000L, R.string.concession_processed_notif),
    CONCESSIONS_OFFER(143, 518400000L, R.string.concession_offer_notif),
    CONCESSIONS_FREE(144, 518400000L, R.string.concession_free_processed_notif);

    final int id;
    final long offset;
    final int title;

    ConcessionNotification(int id, long offset, int title) {
        this.id = id;
        this.offset = offset;
        this.title = title;
    }

    /**
     * Unknown ids fall back to CONCESSIONS_PROCESSED, so the receiver's default extra of 0 yields
     * that kind rather than null.
     */
    public static ConcessionNotification parse(int position) {
        for (ConcessionNotification type : values()) {
            if (type.getId() == position) {
                return type;
            }
        }
        return CONCESSIONS_PROCESSED;
    }

    public int getId() {
        return id;
    }

    public long getTimeOffset() {
        return offset;
    }

    public int getTitle() {
        return title;
    }
}
