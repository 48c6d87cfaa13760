/*
 * Stores one reminder: its UUID, date, allowed week days, enabled status, linked custom session,
 * chime, vibration and time zone id, all as strings. It refers to a session only through the
 * string customSessionUuid rather than holding a RemoteCustomSession object. Each value is read
 * and written through a getter and setter pair sharing one @PropertyName key.
 */
package com.quavotec.pfei.api.backup.model.reminder;

import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.api.backup.model.Remote;

public class RemoteReminder implements Remote {

    private String uuid;
    private String date;
    /**
     * Allowed week days sit in one string under REMINDER_DAYS_ALLOWED; any packing of several days
     * into it is up to the code that reads or writes it.
     */
    private String weekDays;
    /**
     * The enabled, chime and vibration values are strings too, so a flag arrives as text and a
     * missing key leaves it null rather than false.
     */
    private String enabled;
    private String customSessionUuid;
    private String chime;
    private String vibration;
    private String timeZoneId;

    /**
     * Unlike the other reminder keys, TIME_ZONE_ID and UUID carry no REMINDER_ prefix; key strings
     * must match stored data exactly.
     */
    @PropertyName("TIME_ZONE_ID")
    public String getTimeZoneId() {
        return timeZoneId;
    }

    @PropertyName("TIME_ZONE_ID")
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @PropertyName("UUID")
    public String getUuid() {
        return uuid;
    }

    @PropertyName("UUID")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @PropertyName("REMINDER_DATE")
    public String getDate() {
        return date;
    }

    @PropertyName("REMINDER_DATE")
    public void setDate(String date) {
        this.date = date;
    }


    @PropertyName("REMINDER_DAYS_ALLOWED")
    public String getWeekDays() {
        return weekDays;
    }

    @PropertyName("REMINDER_DAYS_ALLOWED")
    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    @PropertyName("REMINDER_STATUS")
    public String getEnabled() {
        return enabled;
    }

    @PropertyName("REMINDER_STATUS")
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    @PropertyName("REMINDER_SESSION_UUID")
    public String getCustomSessionUuid() {
        return customSessionUuid;
    }

    /**
     * The parameter is named customSession but receives the session UUID string, stored under
     * REMINDER_SESSION_UUID.
     */
    @PropertyName("REMINDER_SESSION_UUID")
    public void setCustomSessionUuid(String customSession) {
        this.customSessionUuid = customSession;
    }

    @PropertyName("REMINDER_CHIME")
    public String getChime() {
        return chime;
    }

    @PropertyName("REMINDER_CHIME")
    public void setChime(String chime) {
        this.chime = chime;
    }

    @PropertyName("REMINDER_VIBRATION")
    public String getVibration() {
        return vibration;
    }

    @PropertyName("REMINDER_VIBRATION")
    public void setVibration(String vibration) {
        this.vibration = vibration;
    }
}
