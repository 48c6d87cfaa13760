/*
 * Opens a URL with whatever app handles ACTION_VIEW for it, logging a warning instead of throwing
 * when that fails.
 */
package uk.co.telnetro.other.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Opens the link in the browser or the store app; nothing happens when no app can open it.
     */
    public static void followToBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            Log.w(AppUtils.class.getSimpleName(), "No app opens " + url, ex);
        }
    }
}
