/*
 * Turns the shop's date strings into epoch milliseconds, with -1 standing for no date.
 */
package com.quavotec.pfei.api.webaccess;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

/**
 * Reads the web shop's ISO-8601 dates (e.g. 2026-03-01T12:00:00Z).
 */
public final class WebAccessDates {

    private WebAccessDates() {
    }

    /**
     * Epoch milliseconds of the date, or -1 when it is null or unreadable.
     */
    public static long parse(String isoDate) {
        if (isoDate == null) {
            return -1;
        }
        try {
            // An offset is required, so a value with neither an offset nor a Z suffix fails to
            // parse and gives -1.
            return OffsetDateTime.parse(isoDate).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }
}
