/*
 * Maps a stored integer preference to one of three styles. Ids start at 1, so UNSET (0) matches no
 * constant. selected reads the preference and falls back to NONE when the id is unset or unknown,
 * while NEW_INSTALL is simply an alias for MINIMAL.
 */
package com.quavotec.pfei.manager.settings;

import com.quavotec.pfei.api.pref.PreferenceApi;

public enum ElevatorStyle {
    NONE(1),
    CHIMES(2),
    MINIMAL(3);

    public static final int UNSET = 0;
    public static final ElevatorStyle NEW_INSTALL = MINIMAL;

    private final int id;

    ElevatorStyle(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan over the constants; any id without a match, such as 0, yields null.
     */
    public static ElevatorStyle fromId(int id) {
        for (ElevatorStyle style: values()) {
            if (style.id == id) {
                return style;
            }
        }

        return null;
    }

    public static ElevatorStyle selected(PreferenceApi preferenceApi) {
        int id = preferenceApi.get("com.quavotec.pfei.elevator.style", UNSET);

        ElevatorStyle style = fromId(id);

        if (style != null) {
            return style;
        }

        return NONE;
    }
}
