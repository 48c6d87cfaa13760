/*
 * Gates banner and interstitial ad operations behind an initialized flag and the purchase
 * manager's premium status. The constructor leaves the flag false and nothing sets it true, so
 * load, resume, update and release return at once. When initialized, update hides the banner and
 * releases everything for premium users.
 */
package com.quavotec.pfei.manager.session.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.utils.Logger;

public class GoogleAdsManager
{
	private boolean initialized;
	public static final boolean ADS_ENABLED = false;
	public static final String MAIN_APP_ID = "ca-app-pub-0000000000000000~0000000000";
	private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitialAd;
	private AdView adView;


	public GoogleAdsManager(Context context)
	{
		if (!PurchaseManager.getInstance().isPremium() && context instanceof Activity )
		{
			// Mobile ads SDK is not initialized in this build
		}
		// Ads stay uninitialized, so every ad operation below is a no-op
		initialized = false;
	}

	public boolean areAdsEnabled()
	{
		return ADS_ENABLED;
	}

	/**
	 * Premium status is queried on every call, so a purchase takes effect at the next ad
	 * operation.
	 */
	private boolean canShowAdsInternally()
	{
		boolean premium = PurchaseManager.getInstance().isPremium();
		Logger.i("Can show ads internally: %s", premium);
		return !premium;
	}

	public void loadBanner()
	{
		if (!initialized)
			return;

		if (!canShowAdsInternally())
			return;

		adView.loadAd(new AdRequest.Builder().build());
	}

	public void resumePause(boolean resume)
	{
		if (!initialized)
			return;

		if (!canShowAdsInternally())
			return;

		if (resume)
			adView.resume();
		else adView.pause();
	}

	public void release()
	{
		if (!initialized)
			return;

		// The null check covers a release made before setAdView supplied a banner.
		if(adView != null)
		{
			adView.destroy();
			adView = null;
		}

		if(interstitialAd != null)
		{
			interstitialAd = null;
		}

		// Clearing the flag turns every later call into a no-op.
		initialized = false;
	}

	public void setAdView(AdView adView)
	{
		this.adView = adView;
	}

	public boolean loadInterstitial()
	{
		if (!initialized)
			return false;

		// The result is discarded, so false is returned either way.
		canShowAdsInternally();
		return false;
	}

	public void update()
	{
		if (!initialized)
			return;

		boolean showAds = canShowAdsInternally();

		// For a premium user this sets GONE, then release destroys the view.
		adView.setVisibility(showAds ? View.VISIBLE : View.GONE);

		if (!showAds)
			release();
	}
}
