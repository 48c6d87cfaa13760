/*
 * Shows a full-screen house ad with an upgrade button and a skip counter that ticks once per
 * second while the fragment is resumed. onResume and onPause start and stop the ticking through
 * pauseAdPreview, so time in the background doesn't count. When the counter runs out, its label
 * turns into a skip button. A successful purchase or restore from the event bus stops the counter
 * for good and removes the fragment, while a failed purchase resumes the countdown.
 */
package com.quavotec.pfei.session.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.image.ImageLoaderApi;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.FragmentHouseAdsBinding;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.session.ads.HouseAdEntity;
import com.quavotec.pfei.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseAdsFragment extends BaseFragment {

    public static HouseAdsFragment instance(HouseAdEntity adEntity) {
        HouseAdsFragment fragment = new HouseAdsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(HouseAdsFragment.class.getCanonicalName(), adEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    FragmentHouseAdsBinding binding;
    private HouseAdEntity adEntity;
    /**
     * The counter shows 4 at start and then 3, 2 and 1 one second apart; the tick after 1 turns
     * the label into Skip, after about four seconds of resumed time.
     */
    private int skipAdCounter = 4;
    /**
     * Each tick checks this first, so a tick that was already queued does nothing while paused or
     * stopped.
     */
    private boolean suspended;

    private Handler adHandler;
    private Runnable trackAdRunnable;

    @Override
    public void onPause() {
        super.onPause();
        pauseAdPreview(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        pauseAdPreview(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            adEntity = getArguments().getParcelable(HouseAdsFragment.class.getCanonicalName());
        }

        adHandler = new Handler();
        trackAdRunnable = () -> {
            if (suspended) {
                return;
            }

            // Counting down re-posts the tick; reaching 1 stops ticking and enables skipping
            // instead.
            if (skipAdCounter > 1) {
                skipAdCounter--;
                updateSkipAdView();
                adHandler.postDelayed(trackAdRunnable, 1000);
            } else {
                pauseAdPreview(true);
                readyForSkip();
            }
        };

        // Logs an ad-shown event each time the fragment is created.
        AppServices.get(EventApi.class).logShowAdEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHouseAdsBinding.inflate(inflater, container, false);
        // Registered with each view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        //just block all touch events
        binding.getRoot().setOnClickListener(null);

        // Without an ad the fragment removes itself but still returns the inflated root, since
        // configure returns a view.
        if (adEntity == null) {
            removeFragment(this, false);
            return binding.getRoot();
        }

        updateSkipAdView();
        binding.houseAdTitle.setText(adEntity.getTitle());
        // The body text is the two subtitle strings separated by a blank line.
        binding.houseAdText.setText(getString(adEntity.getSubTitle()).concat("\n\n").concat(getString(adEntity.getSubTitle2())));
        AppServices.get(ImageLoaderApi.class).loadImage(binding.houseAdImage, adEntity.getImage(), ImageLoaderApi.Effect.FADE);

        binding.houseAdAction.setText(R.string.upgrade_now);
        // The countdown pauses only when openUpgrade returns true; a later purchase result either
        // resumes it or closes the ad.
        binding.houseAdAction.setOnClickListener(v -> {
            if (openUpgrade()) {
                pauseAdPreview(true);
            }
        });

        int counterColor = UiUtils.defineColor(requireContext(), ColorType.ACCENT);
        binding.houseAdCounter.setTextColor(counterColor);

        return binding.getRoot();
    }

    /**
     * Purchase results arrive on the main thread while the view is registered.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        switch (event.getCall()) {
            case SUCCESS:
            case SUCCESS_RESTORE:
                stopPreview();
                removeFragment(this, false);
                break;

            case FAILED:
                pauseAdPreview(false);
                break;
        }
    }

    private void readyForSkip() {
        if (binding == null) {
            return;
        }
        binding.houseAdCounter.setText(getString(R.string.skip_ad));
        // Skipping resumes playback through the hosting SessionActivity, when the host is one, and
        // then removes the fragment.
        binding.houseAdCounter.setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof SessionActivity) {
                ((SessionActivity) getActivity()).playPauseExternal();
            }
            removeFragment(this, true);
        });
    }

    private void updateSkipAdView() {
        if (!isAdded() || binding == null) {
            return;
        }

        binding.houseAdCounter.setText(getString(R.string.skip_ad_in, skipAdCounter));
    }

    /**
     * Unlike pauseAdPreview, this drops the handler and runnable, so later onResume or FAILED
     * calls can no longer restart the countdown.
     */
    private void stopPreview() {
        suspended = true;
        if (adHandler != null && trackAdRunnable != null) {
            adHandler.removeCallbacks(trackAdRunnable);
        }
        adHandler = null;
        trackAdRunnable = null;
    }


    /**
     * Each resume posts one new tick a second later, so the counter continues from where it was
     * paused rather than restarting.
     */
    private void pauseAdPreview(boolean pause) {
        suspended = pause;
        if (adHandler != null && trackAdRunnable != null) {
            if (pause) {
                adHandler.removeCallbacks(trackAdRunnable);
            } else {
                adHandler.postDelayed(trackAdRunnable, 1000);
            }
        }
    }
}
