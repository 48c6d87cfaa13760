/*
 * Wraps a banner ad and an interstitial ad from the ads library for one screen. The constructor
 * decides once whether ads apply; when they do not, every method returns early. A caller gives the
 * banner a parent with setAdView, then calls loadBanner and update, shows the interstitial with
 * showInterstitial, and finally release, which also switches the manager off. update re-reads the
 * full-access flag, so gaining full access later hides the ads and releases them.
 */
package com.quavotec.pfei.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class AdsManager {

    private final static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private final static String BANNER_ID = "YOUR_BANNER_PLACEMENT_ID";

    public final static boolean ADS_ENABLED = true;

    private Context context;
    private com.facebook.ads.AdView adView;
    private LinearLayout adContainer;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private boolean initialized;

    /**
     * Constructor
     *
     * @param context context
     */
    public AdsManager(Context context) {
        // Ads are set up only for users without full access and only when the context is an
        // Activity; the interstitial is created here but not loaded until update.
        if (!Preference.hasFullAccess() && context instanceof Activity) {
            this.context = context;
            interstitialAd = new com.facebook.ads.InterstitialAd(context, INTERSTITIAL_ID);
            initialized = true;
        } else {
            initialized = false;
        }
    }

    public boolean areAdsEnabled() {
        return ADS_ENABLED;
    }

    /**
     * Load ads
     */
    public void loadBanner() {
        if (!initialized) {
            return;
        }

        // Uses the banner built by setAdView, so setAdView must run first.
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                String message = "Error load BANNER Ad!. Error: " + adError.getErrorMessage();
            }
        });
        adView.loadAd();
    }

    /**
     * Release
     */
    public void release() {
        if (!initialized) {
            return;
        }

        // The banner is removed from its parent before being destroyed; the null checks let
        // release run after the interstitial was already cleared on dismissal.
        if (adView != null) {
            adContainer.removeView(adView);

            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // After this every method returns early, so a released manager cannot be reused.
        initialized = false;
    }

    /**
     * Set add view and parent
     *
     * @param adContainer parent
     */
    public void setAdView(LinearLayout adContainer) {
        if (!initialized) {
            return;
        }

        this.adContainer = adContainer;

        boolean isTablet = AppUtils.isTablet(context);
        // Tablets get the height-90 banner size, other devices the height-50 one.
        adView = new AdView(context, BANNER_ID, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
    }

    /**
     * Show interstitial
     */
    public boolean showInterstitial() {
        if (!initialized) {
            return false;
        }

        // Returns true only when an ad was loaded, not invalidated and shown; before update loads
        // it, or after it is dismissed and cleared, this returns false.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            return true;
        }

        return false;
    }

    /**
     * Update
     */
    public void update() {
        if (!initialized) {
            return;
        }

        boolean proVersion = Preference.hasFullAccess();
        // Full access hides both the container and the banner and then releases everything;
        // otherwise the interstitial gets a listener and starts loading. Both views come from
        // setAdView, which must have run before this.
        int visibility = proVersion ? View.GONE : View.VISIBLE;
        adContainer.setVisibility(visibility);
        adView.setVisibility(visibility);

        if (proVersion) {
            release();
        } else {
            interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    String message = "Error load Interstitial Ad!. Error: " + adError.getErrorMessage();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);

                    // A dismissed interstitial is destroyed and cleared, and nothing creates
                    // another, so it shows at most once per manager.
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                }
            });

            interstitialAd.loadAd();
        }
    }
}
