/*
 * Collects a concession application's answers through a builder and turns them into a URL query
 * string. getBody reads the signed-in user from the account service and the locale from the
 * service registry. It then appends either the five-answer free form or the shorter
 * email-and-request form, depending on the flag the builder sets.
 */
package com.quavotec.pfei.purchase.concession;

import com.google.firebase.auth.FirebaseUser;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.accout.AccountApi;
import com.quavotec.pfei.services.locale.LocaleApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stores all required data that could be posted to get customer feedback.
 *
 */
public class ConcessionModel {

    private String applicationEmail;
    private String benefits;
    private String reason;
    private String fairPrice;

    private boolean isFree;

    /**
     * URL-encodes with UTF-8 form rules, so spaces become plus signs; if the charset lookup
     * throws, null is returned and String.format later prints it as the text null.
     */
    private String encode(String pure) {
        try {
            return URLEncoder.encode(pure, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getBody(AccountApi accountApi) {
        FirebaseUser user = accountApi.getUser();
        // Literal placeholders keep both values present in the query when no user is signed in.
        String email = "null";
        String userId = "null";
        if (user != null) {
            email = user.getEmail();
            userId = user.getUid();
        }

        // The lang value is the upper-cased locale joined by spaces with two fixed words and then
        // encoded, so the spaces become plus signs; userId is inserted without encoding.
        return String.format("?lang=%s&userId=%s", encode(String.format("%s %s %s",
                AppServices.get(LocaleApi.class).getLocale().toUpperCase(), "Kegel", "Android"))
                , userId)
                .concat(isFree ?
                String.format("&answer1=%s&answer2=%s&answer3=%s&applicationEmail=%s&accountEmail=%s",
                        encode(benefits), encode(reason), encode(fairPrice), encode(applicationEmail), encode(email)) :
                String.format("&email=%s&appRequest=%s", encode(email), encode(reason)));
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Holds one model instance for its whole life, so build and buildAsFree return the same object
     * and later setter calls change models already returned.
     */
    public static class Builder {
        private final ConcessionModel build;

        public Builder() {
            build = new ConcessionModel();
        }

        public ConcessionModel buildAsFree() {
            build.isFree = true;
            return build;
        }

        public ConcessionModel build() {
            return build;
        }

        public Builder setBenefits(String benefits) {
            build.benefits = benefits;
            return this;
        }

        public Builder setFairPrice(String fairPrice) {
            build.fairPrice = fairPrice;
            return this;
        }

        public Builder setReason(String reason) {
            build.reason = reason;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            build.applicationEmail = emailAddress;
            return this;
        }
    }
}
