package com.quavotec.pfei.menu.gifts;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds the link that opens the gift redemption page.
 * The signed in account email is passed in the url fragment.
 */
public final class GiftLink {

    private static final String DEFAULT_LANG = "en";

    private GiftLink() {
    }

    /**
     * Builds the redemption link for the given app language and
     * (optional) account email.
     *
     * @param lang  user's picked app language, e.g. <b>en</b>, <b>es</b>.
     * @param email signed in account email, or <b>null</b> when not signed in.
     *              The email is trimmed and lower-cased.
     * @return absolute https link to the redemption page.
     */
    public static String build(@Nullable String lang, @Nullable String email) {
        // A null or blank language falls back to "en". Otherwise the language is trimmed and
        // lower-cased, so " ES " becomes "es".
        String locale = (lang == null || lang.trim().isEmpty())
                ? DEFAULT_LANG
                : lang.trim().toLowerCase(Locale.ROOT);

        StringBuilder link = new StringBuilder("https://buy.vendor.example/gift?lang=")
                .append(encode(locale));

        if (email != null && !email.trim().isEmpty()) {
            link.append("#email=").append(encode(email.trim().toLowerCase(Locale.ROOT)));
        }

        return link.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
