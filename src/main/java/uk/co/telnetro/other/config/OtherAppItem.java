/*
 * Pairs each promotable app with its preview image, long description and download label resources,
 * plus a HEAD marker with no app and zero resources that stands for the list header; asList builds
 * the per-screen list that OtherAppsAdapter displays.
 */
package uk.co.telnetro.other.config;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import uk.co.telnetro.other.R;

/**
 * Application items for the other apps list.
 * Filter apps from the list (application) by type {@link OtherViewType}.
 */
public enum OtherAppItem implements Serializable {
    /**
     * HEAD is declared first and asList keeps declaration order, which puts the header at adapter
     * position 0.
     */
    HEAD(null, 0, 0, 0),
    SERENITY(OtherAppType.SERENITY, R.drawable.preview_serenity, R.string.other_apps_serenity_long_description, R.string.other_apps_serenity_download),
    YOGA(OtherAppType.YOGA, R.drawable.preview_yoga, R.string.other_apps_yoga_long_description, R.string.other_apps_yoga_download),
    PILATES(OtherAppType.PILATES, R.drawable.preview_pilates, R.string.other_apps_pilates_long_description, R.string.other_apps_pilates_download),
    KEGEL(OtherAppType.KEGEL, R.drawable.preview_kegel, R.string.other_apps_kegel_long_description, R.string.other_apps_kegel_download);

    private final OtherAppType app;
    private final int image;
    private final int description;
    private final int download;

    OtherAppItem(OtherAppType app, int image, int description, int download) {
        this.app = app;
        this.image = image;
        this.description = description;
        this.download = download;
    }

    public OtherAppType getApp() {
        return app;
    }

    public int getImage() {
        return image;
    }

    public int getDescription() {
        return description;
    }

    public int getDownload() {
        return download;
    }

    /**
     * Returns a new list in declaration order holding HEAD plus every item whose app code differs
     * from the view type's. Each of the four view types gives four entries; for example, PILATES
     * gives HEAD, SERENITY, YOGA, KEGEL.
     */
    public static List<OtherAppItem> asList(OtherViewType type) {
        List<OtherAppItem> list = new LinkedList<>();
        for (OtherAppItem item : values()) {
            // Matching is by numeric code, because OtherAppType and OtherViewType are separate
            // enums that share the codes 0 to 3.
            if (item.app != null && type.getType() != item.app.getType()) {
                list.add(item);
            } else if (item.app == null) {
                list.add(item);
            }
        }
        return list;
    }
}
