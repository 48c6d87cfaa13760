/*
 * Builds Session objects from squeeze/rest set data and reports the current time of day. Each rep
 * adds two gaps, the squeeze then the rest, plus one squeeze, and the session's total time is then
 * set to its accumulated gap time.
 */
package com.quavotec.pfei.utils;

import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.Session;
import com.quavotec.pfei.model.SetData;

import java.util.Calendar;

public class CustomCounter {

    public static Session generateSession(SetData setData) {
        Session session = new Session();
        session.setName("Custom");

        for (int i = 0; i < setData.getReps(); i++) {
            session.addGap(setData.getSqueeze());
            session.addGap(setData.getRest());
            session.addSqueeze(setData.getSqueeze());
        }

        session.setTotalTime(session.getGapTime());

        return session;
    }

    /**
     * Same per-rep pattern applied to every set in setList in order, under the given name; an
     * empty list gives a session with no gaps.
     */
    public static Session generateSession(ResponseData data, String name) {
        Session session = new Session();
        session.setName(name);

        for (SetData setData : data.setList) {
            for (int i = 0; i < setData.getReps(); i++) {
                session.addGap(setData.getSqueeze());
                session.addGap(setData.getRest());
                session.addSqueeze(setData.getSqueeze());
            }
        }

        session.setTotalTime(session.getGapTime());

        return session;
    }

    /**
     * Get current time of day in milliseconds since local midnight, to the minute
     *
     * @return milliseconds
     */
    public static long getCurrentDayTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // Hours and minutes only, seconds dropped: 14:30 gives 14 × 3600000 + 30 × 60000 =
        // 52200000.
        long currentTime = (long) (cal.get(Calendar.HOUR_OF_DAY) * 3600000) +
                cal.get(Calendar.MINUTE) * 60000;

        return currentTime;
    }
}
