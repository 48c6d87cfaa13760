/*
 * Lists the concession notifications. Each one ties a numeric id to a title string resource and a
 * time offset, and parse maps an id back to its constant.
 */
package com.quavotec.pfei.api.concession.types;

import com.quavotec.pfei.R;

public enum ConcessionNotification {

    CONCESSIONS_PROCESSED(142, R.string.concession_processed_notif, 88320_000L),
    CONCESSIONS_OFFER(143, R.string.concession_offer_notif, 518400_000L),
    CONCESSIONS_FREE(144, R.string.concession_free_processed_notif, 518400_000L);

    final int id;
    final int title;
    final long offset;

    ConcessionNotification(int id, int title, long offset) {
        this.id = id;
        this.title = title;
        this.offset = offset;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public long getTimeOffset() {
        return offset;
    }

    /**
     * Scans the constants in declaration order. An unknown id falls back to CONCESSIONS_PROCESSED,
     * so the result is never null.
     */
    public static ConcessionNotification parse(int type) {
        for (ConcessionNotification value : values()) {
            if (value.getId() == type) {
                return value;
            }
        }
        return CONCESSIONS_PROCESSED;
    }
}
