/*
 * Shows the upgrade screen, loads owned purchases and prices through the in-app billing helper,
 * and starts a purchase when an item row is tapped. onCreate builds the views and starts the
 * helper's setup. When setup succeeds, mLoadPurchasesListener stores the owned purchases and then
 * starts a second query, answered by mInfoListener, which stores prices and calls updateUI. A tap
 * goes through makePurchase to launchPurchaseFlow; the result returns through onActivityResult to
 * mPurchaseListener, which saves the SKU and calls updateUI again. All these steps share mHelper,
 * which onDestroy disposes and sets to null.
 */
package com.quavotec.pfei.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.purchase.util.IabHelper;
import com.android.purchase.util.IabResult;
import com.android.purchase.util.Inventory;
import com.android.purchase.util.Purchase;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.application.KegelApplication;
import com.quavotec.pfei.fragment.UpgradeExtraFragment;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.GlobalData;
import com.quavotec.pfei.utils.ImageLoaderUtil;
import com.quavotec.pfei.utils.LocaleResolver;
import com.quavotec.pfei.utils.Preference;
import com.quavotec.pfei.views.RegularText;

public class UpgradeActivity extends BaseActivity{
    /**
     * Shared by setup, both inventory queries, the purchase flow and result handling; it stays
     * null if construction throws and is set to null in onDestroy, and makePurchase skips the
     * purchase while it is null.
     */
    private IabHelper mHelper;

    private RegularText mRemindersPrice;
    private RegularText mLevelsPrice;
    private RegularText mResultsPrice;
    private RegularText mFullAccessPrice;

    private View mRemindersView;
    private View mLevelsView;
    private View mResultView;
    private View mFullAccessView;

    private ImageView mMostPopular;

    @VisibleForTesting
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ((KegelApplication) getApplicationContext()).sendScreenName("Upgrade");
        setColours();
        // When isOnlyOne is true, UpgradeExtraFragment replaces the content of R.id.container
        // before the item views are looked up.
        if (Preference.isOnlyOne()) {
            replace();
        }
        setBackgroundResource();
        initViews();
        // Setup runs asynchronously, and the first query starts only from its callback. If the
        // constructor or startSetup throws, the exception is swallowed, updateUI never runs and
        // the price texts keep their layout values.
        try{
            mHelper = new IabHelper(UpgradeActivity.this, Constants.base64EncodedPublicKey);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if(result.isSuccess()){
                        mHelper.queryInventoryAsync(mLoadPurchasesListener);
                    }
                    else{
                        // No query runs after a failed setup, so only the rows hidden earlier by
                        // initViews reflect ownership.
                        Preference.createErrorDialog("",getString(R.string.inapp_error),UpgradeActivity.this);
                    }
                }
            });
        } catch (java.lang.Exception e) {
            // Billing setup failures are ignored; the screen stays usable without prices.
        }
    }

    /**
     * Binds each of the four rows to its SKU, then hides rows already owned according to stored
     * preferences, before billing has answered.
     */
    private void initViews() {
        mRemindersView = findViewById(R.id.upgrade_reminders_item);
        mRemindersPrice = (RegularText) findViewById(R.id.upgrade_reminders_price);

        mLevelsView = findViewById(R.id.upgrade_levels_item);
        mLevelsPrice = (RegularText) findViewById(R.id.upgrade_levels_price);

        mResultView = findViewById(R.id.upgrade_results_item);
        mResultsPrice = (RegularText) findViewById(R.id.upgrade_results_price);

        mFullAccessView = findViewById(R.id.upgrade_all_item);
        mFullAccessPrice = (RegularText) findViewById(R.id.upgrade_all_price);

        mMostPopular = (ImageView) findViewById(R.id.upgrade_popular);
        // The asset path is built from the locale; a locale of "en" would give
        // "most_popular/en.lproj/Popular.png".
        ImageLoaderUtil.getInstance().loadAssets("most_popular/" + LocaleResolver.getLocale()+".lproj/Popular.png", mMostPopular);

        mResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePurchase("com.quavotec.pfei.results");
            }
        });
        mRemindersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePurchase("com.quavotec.pfei.reminders");
            }
        });
        mLevelsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePurchase("com.quavotec.pfei.extralevels");
            }
        });
        mFullAccessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePurchase("com.quavotec.pfei.all");
            }
        });

        updateVisibility();
    }



    /**
     * Answers the second query. Prices are stored only on success, but updateUI runs either way,
     * so prices stored on an earlier run still show after a failed query.
     */
    private IabHelper.QueryInventoryFinishedListener mInfoListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
            if(!iabResult.isFailure()){
                Preference.resolvePrices(inventory);
            }
            updateUI();
        }
    };

    /**
     * Prices are read from Preference rather than from an inventory, which lets the purchase
     * listener reuse this method without one. The screen closes when "all" or "upgradeoffer" is
     * owned; for example, a completed "all" purchase saves that SKU in mPurchaseListener, and this
     * check then calls finish().
     */
    private void updateUI() {
        mRemindersPrice.setText(Preference.getPrice("com.quavotec.pfei.reminders"));
        mLevelsPrice.setText(Preference.getPrice("com.quavotec.pfei.extralevels"));
        mResultsPrice.setText(Preference.getPrice("com.quavotec.pfei.results"));
        mFullAccessPrice.setText(Preference.getPrice("com.quavotec.pfei.all"));

        YoYo.with(Techniques.FadeIn).playOn(mRemindersPrice);
        YoYo.with(Techniques.FadeIn).playOn(mLevelsPrice);
        YoYo.with(Techniques.FadeIn).playOn(mResultsPrice);
        YoYo.with(Techniques.FadeIn).playOn(mFullAccessPrice);
        updateVisibility();
        if (Preference.hasPurchase("com.quavotec.pfei.all") || Preference.hasPurchase("com.quavotec.pfei.upgradeoffer")){
            finish();
        }
    }

    /**
     * Rows are only ever hidden here, never shown again, and the full-access row is never hidden
     * by this method.
     */
    private void updateVisibility() {
        if (Preference.hasReminders()){
            mRemindersView.setVisibility(View.GONE);
        }
        if (Preference.hasLevels()){
            mLevelsView.setVisibility(View.GONE);
        }
        if (Preference.hasResults()){
            mResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Answers the first query, which loads owned purchases only. Whether or not it succeeded, it
     * always chains the detailed query (querySkuDetails true, plus the extra SKUs from
     * Constants.getMoreDetails()) into mInfoListener.
     */
    private IabHelper.QueryInventoryFinishedListener mLoadPurchasesListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if(!result.isFailure()){
                Preference.resolvePurchases(inventory);
            }
            mHelper.queryInventoryAsync(true, Constants.getMoreDetails(), mInfoListener);
        }
    };

    /**
     * Lets mHelper finish a purchase flow it started and invoke mPurchaseListener. A null mHelper,
     * after onDestroy or a failed construction, throws here, and the catch swallows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (java.lang.Exception e) {
            // Ignored when the billing helper is not available.
        }
    }

    @Override
    public void onDestroy() {
        // dispose releases the helper's billing connection; an exception is only printed, so the
        // field is still set to null.
        super.onDestroy();
        try{
            if(mHelper!=null){
                mHelper.dispose();
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        mHelper=null;
    }

    /**
     * Returns early on a null or failed result, or on a purchase without a SKU. Of the five SKUs
     * it knows, only a matching one is saved; any other SKU is not saved, yet the UI is still
     * refreshed.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result == null || result.isFailure() || info == null || info.getSku() == null) {
                return;
            }
            if (info.getSku().equals("com.quavotec.pfei.reminders")) {
                Preference.savePurchase("com.quavotec.pfei.reminders");
            } else if (info.getSku().equals("com.quavotec.pfei.extralevels")) {
                Preference.savePurchase("com.quavotec.pfei.extralevels");
            } else if (info.getSku().equals("com.quavotec.pfei.results")) {
                Preference.savePurchase("com.quavotec.pfei.results");
            } else if (info.getSku().equals("com.quavotec.pfei.all")) {
                Preference.savePurchase("com.quavotec.pfei.all");
            } else if (info.getSku().equals("com.quavotec.pfei.upgradeoffer")){
                Preference.savePurchase("com.quavotec.pfei.upgradeoffer");
            }
            updateUI();
        }
    };

    /**
     * flagEndAsync clears the helper's in-progress flag, because launchPurchaseFlow refuses to
     * start while another async operation is marked running. Request code 15671 is how
     * handleActivityResult recognises the returning result. Any exception from the launch shows a
     * toast, while a null helper silently does nothing.
     */
    public void makePurchase(String sku){
        try{
            if(mHelper!=null){
                mHelper.flagEndAsync();
                mHelper.launchPurchaseFlow(this, sku, 15671, mPurchaseListener, "");
            }
        } catch (java.lang.Exception e) {
            Toast.makeText(UpgradeActivity.this, R.string.inapp_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tints the three views for SELECTED_COLOUR 1 (green), 2 (blue) or 3 (red); any other value
     * leaves the layout backgrounds unchanged.
     */
    private void setBackgroundResource() {
        View custom1 = findViewById(R.id.upgrade_custom_view_1);
        View custom2 = findViewById(R.id.upgrade_custom_view_2);
        View custom3 = findViewById(R.id.upgrade_custom_view_3);
        switch (GlobalData.SELECTED_COLOUR) {
            case 1:
                custom1.setBackgroundColor(ContextCompat.getColor(this,R.color.green_stuff));
                custom2.setBackgroundColor(ContextCompat.getColor(this,R.color.green_stuff));
                custom3.setBackgroundColor(ContextCompat.getColor(this,R.color.green_stuff));
                break;
            case 2:
                custom1.setBackgroundColor(ContextCompat.getColor(this,R.color.blue_stuff));
                custom2.setBackgroundColor(ContextCompat.getColor(this,R.color.blue_stuff));
                custom3.setBackgroundColor(ContextCompat.getColor(this,R.color.blue_stuff));
                break;
            case 3:
                custom1.setBackgroundColor(ContextCompat.getColor(this,R.color.red_stuff));
                custom2.setBackgroundColor(ContextCompat.getColor(this,R.color.red_stuff));
                custom3.setBackgroundColor(ContextCompat.getColor(this,R.color.red_stuff));
                break;
        }
    }

    /**
     * commitAllowingStateLoss lets the replacement commit even if the activity state has already
     * been saved, at the risk of losing it on restore.
     */
    private void replace(){
        UpgradeExtraFragment fragment = new UpgradeExtraFragment();
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment,"");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
