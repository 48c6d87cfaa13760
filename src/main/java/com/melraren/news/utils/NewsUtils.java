/*
 * Static helpers for a news and promotion feature: a once-only flag kept in private shared
 * preferences, links opened with ACTION_VIEW intents, asset paths and URLs chosen from NewsLocale,
 * and a rounded button background built on RoundShape. Every locale decision goes through
 * NewsLocale.getSupport(), so a language outside the supported set behaves like English.
 */
package com.melraren.news.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;

import com.melraren.news.PromoteActivity;

import java.io.File;

public class NewsUtils {
    private static final String NEWS_KEY = "news.lib.version.key.v.1";
    private static final String NEWS_PREF = "news.preferences";

    /**
     * Reads true until markAsShown has stored false under the same key; changing NEWS_KEY would
     * make every install read true again.
     */
    public static boolean shouldShow(Context context) {
        return context.getSharedPreferences(NEWS_PREF, Context.MODE_PRIVATE).getBoolean(NEWS_KEY, true);
    }

    public static void markAsShown(Context context) {
        context.getSharedPreferences(NEWS_PREF, Context.MODE_PRIVATE).edit().putBoolean(NEWS_KEY, false).apply();
    }

    public static void openNewsInfo(Context context) {
        String url = buildURL();

        // Launch failures, such as no app able to handle the link, are swallowed, so the caller
        // sees nothing happen.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    public static void openSerenity(Context context, PromoteActivity.PromoteType promoteType) {
        String url = null;

        switch (promoteType) {
            case MEDITATION:
                url = "https://play.google.com/store/apps/details?id=com.example.calmvendor.guided.meditation&referrer=utm_source%3Dmeditation";
                break;
            case RELAXATION:
                url = "https://play.google.com/store/apps/details?id=com.example.calmvendor.guided.meditation&referrer=utm_source%3Drelax";
                break;
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    /**
     * On a German device this gives "icon/DEnews.png", using the platform path separator.
     */
    public static String buildIconPath() {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder
                .append("icon")
                .append(File.separator)
                .append(NewsLocale.getLocale().toUpperCase())
                .append("news")
                .append(".png")
                .toString();
    }

    public static String buildLogoPath() {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder
                .append("logo")
                .append(File.separator)
                .append("Logo")
                .append(NewsLocale.getLocale().toUpperCase())
                .append(".png")
                .toString();
    }

    /**
     * True for EN, DE, FR and IT, which covers every unsupported language, since those map to EN.
     */
    public static boolean isPromoteAvailable() {
        NewsLocale.LocaleSupport support = NewsLocale.getSupport();

        switch (support) {
            case EN:
            case DE:
            case FR:
            case IT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Korean, Japanese, Spanish and Portuguese get a site whose host begins with their code and a
     * dot; every other language falls back to the store page.
     */
    public static String buildURL() {
        NewsLocale.LocaleSupport support = NewsLocale.getSupport();

        String url = null;
        switch (support) {
            case KO:
            case JA:
            case ES:
            case PT: {
                url = "https://";
                url = url.concat(support.getCode()).concat(".");
                url = url.concat("calmvendor.example");
                break;
            }
        }

        return url == null ? "https://play.google.com/store/apps/details?id=com.example.calmvendor.guided.meditation" : url;
    }

    public static Drawable roundRect(int color, int size, int corners) {
        Drawable[] layers = new Drawable[1];

        RoundShape roundDrawable = new RoundShape(color, Color.WHITE, size, corners);

        layers[0] = roundDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // A stroke is centred on the shape's edge, so insetting the layer by half its width keeps
        // the outer half inside the drawable; a width of 5 gives an inset of 2.
        int inset = size / 2;
        layerDrawable.setLayerInset(0, inset, inset, inset, inset);

        return layerDrawable;
    }
}
