/*
 * Selects which of the four apps the other-apps list is built for. Each constant carries the
 * numeric code compared against OtherAppType, the header string resource and the colour resource
 * used to tint the download buttons.
 */
package uk.co.telnetro.other.config;

import java.io.Serializable;

import uk.co.telnetro.other.R;

/**
 * Current type is used for library view.
 */
public enum OtherViewType implements Serializable {
    SERENITY(0, R.string.other_apps_serenity_header, R.color.other_serenity),
    YOGA(1, R.string.other_apps_yoga_header, R.color.other_yoga),
    PILATES(2, R.string.other_apps_pilates_header, R.color.other_pilates),
    KEGEL(3, R.string.other_apps_kegel_header, R.color.other_kegel);

    private final int type;
    private final int header;
    private final int colorRes;

    OtherViewType(int type, int header, int color) {
        this.type = type;
        this.header = header;
        this.colorRes = color;
    }

    public int getType() {
        return type;
    }

    public int getHeader() {
        return header;
    }

    public int getColor() {
        return colorRes;
    }

    /**
     * Returns the constant whose code equals n, or null when none does; for example, define(4)
     * gives null.
     */
    public static OtherViewType define(int n) {
        for (OtherViewType type : OtherViewType.values()) {
            if (n == type.getType()) {
                return type;
            }
        }
        return null;
    }
}
