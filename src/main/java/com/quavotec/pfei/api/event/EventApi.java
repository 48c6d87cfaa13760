/*
 * Declares the analytics calls the app makes: plain events, events that carry parameters, and user
 * properties for gender and access tier. Each call sends one record and returns nothing.
 */
package com.quavotec.pfei.api.event;

import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.model.type.GenderType;

import java.util.Map;

public interface EventApi {

    void logBuyEvent();

    void logShowAdEvent();

    void logOnboarding(String paywall);

    /**
     * Sends the answers map together with the attempt number in a single event.
     */
    void logPlanPicker(Map<String, String> answers, int attemptNumber);

    void setGender(GenderType genderType);

    void introStarted();

    void introCompleted();

    void logSubscriptionRenewal(String productId, int renewalNumber, Long priceMicros, String priceCurrency);

    void logPaywallView(PaywallSource source);

    void logPaywallDismiss(PaywallSource source);

    void logContinuePlan();

    void logThreeDayStart();

    void logThreeDayExpired();

    void logWorkoutCompleted(String tableCode, Integer level, Integer workout);

    void setAccessStatus(AccessTier tier);
}
