/*
 * Turns the answers to a concession request into a URL query string. A Builder fills the fields
 * through chained setters. Both build() and buildAsFree() return the same instance, and only
 * buildAsFree sets the free flag. getBody reads that flag to choose between two sets of
 * parameters. getBody also takes the signed-in user from the given AccountApi and the locale from
 * AppServices.
 */
package com.quavotec.pfei.api.concession;

import com.google.firebase.auth.FirebaseUser;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.utils.AppUtils;

public class ConcessionModel {

    private boolean isFree;
    private boolean isReapply;
    private String applicationEmail;
    private String benefits;
    private String reason;
    private String fairPrice;

    public boolean isFree() {
        return isFree;
    }

    public String getBody(AccountApi accountApi) {
        final FirebaseUser firebaseUser = accountApi.getUser();
        // With no signed-in user, the literal text "null" is used for both the email and the id.
        // The id is added without AppUtils.encode, unlike every other value.
        final String email = firebaseUser == null ? "null" : firebaseUser.getEmail();
        final String id = firebaseUser == null ? "null" : firebaseUser.getUid();
        final String version = String.format("%s %s %s",
                AppServices.get(LocaleApi.class).getLocale().toUpperCase(), "Kegel", "Android");
        StringBuilder queryFormat = new StringBuilder();
        queryFormat.append(String.format("?lang=%s&userId=%s", AppUtils.encode(version), id));
        // The free branch sends reason as answer2, next to benefits and fairPrice, along with the
        // reapply flag as the text true or false. The other branch sends reason as appRequest and
        // uses only the account email.
        if (isFree) {
            queryFormat.append(String.format("&answer1=%s&answer2=%s&answer3=%s&applicationEmail=%s&accountEmail=%s&reApply=%s",
                    AppUtils.encode(benefits), AppUtils.encode(reason), AppUtils.encode(fairPrice),
                    AppUtils.encode(applicationEmail), AppUtils.encode(email), isReapply ? "true" : "false"));
        } else {
            queryFormat.append(String.format("&email=%s&appRequest=%s", AppUtils.encode(email), AppUtils.encode(reason)));
        }
        return queryFormat.toString();
    }

    public static class Builder {

        /**
         * The single instance that every setter writes into. build() hands back this same object,
         * so setter calls made after build() still change the returned model.
         */
        private final ConcessionModel build;

        public Builder() {
            build = new ConcessionModel();
        }

        public Builder setReapply(boolean reapply) {
            build.isReapply = reapply;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            build.applicationEmail = emailAddress;
            return this;
        }

        public Builder setBenefits(String benefits) {
            build.benefits = benefits;
            return this;
        }

        public Builder setReason(String reason) {
            build.reason = reason;
            return this;
        }

        public Builder setFairPrice(String fairPrice) {
            build.fairPrice = fairPrice;
            return this;
        }

        public ConcessionModel build() {
            return build;
        }

        /**
         * Marks the model free before returning it. Without this, getBody emits only the email and
         * appRequest parameters.
         */
        public ConcessionModel buildAsFree() {
            build.isFree = true;
            return build;
        }
    }


}
