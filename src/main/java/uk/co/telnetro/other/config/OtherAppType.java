/*
 * Describes each promotable app: a numeric code shared with OtherViewType, title and short
 * description string resources, an icon drawable and its store page address. define maps a code
 * back to a constant, and asList lists every app except the one matching a given view type.
 */
package uk.co.telnetro.other.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import uk.co.telnetro.other.R;

/**
 * type of other applications in App.
 */
public enum OtherAppType implements Serializable {
    SERENITY(0, R.string.other_apps_serenity_title, R.string.other_apps_serenity_description, R.drawable.app_serenity, "https://play.google.com/store/apps/details?id=uk.co.serenity.guided.meditation"),
    YOGA(1, R.string.other_apps_yoga_title, R.string.other_apps_yoga_description, R.drawable.app_yoga, "https://play.google.com/store/apps/details?id=uk.co.telnetro.fiveMinYoga"),
    PILATES(2, R.string.other_apps_pilates_title, R.string.other_apps_pilates_description, R.drawable.app_pilates, "https://play.google.com/store/apps/details?id=uk.co.telnetro.fiveMinPilates"),
    KEGEL(3, R.string.other_apps_kegel_title, R.string.other_apps_kegel_description, R.drawable.app_kegel, "https://play.google.com/store/apps/details?id=com.quavotec.pfei");

    /**
     * Codes 0 to 3 line up with OtherViewType's codes; both asList methods compare these numbers
     * to leave out the current app.
     */
    private final int type;
    private final int title;
    private final int description;
    private final int icon;
    private final String link;

    OtherAppType(int type, int title, int description, int icon, String link) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    /**
     * Linear search over values(); returns null for any code outside 0 to 3, so callers must
     * handle null.
     */
    public static OtherAppType define(int n) {
        for (OtherAppType type : OtherAppType.values()) {
            if (n == type.getType()) {
                return type;
            }
        }
        return null;
    }

    /**
     * Like OtherAppItem.asList but without a header entry, this returns a new list of the three
     * apps whose code differs; for example, SERENITY (0) yields YOGA, PILATES, KEGEL.
     */
    public static List<OtherAppType> asList(OtherViewType type) {
        List<OtherAppType> list = new LinkedList<>();
        for (OtherAppType item : values()) {
            if (type.getType() != item.getType()) {
                list.add(item);
            }
        }
        return list;
    }
}
