/*
 * Settings screen with two premium-only switches, discreet book mode and discreet minimal mode,
 * which are read from and written to SettingsManager. For users who are not premium, a toggle is
 * undone and the upgrade screen opens instead of saving. The fragment stays registered on the
 * EventBus from onCreate to onDestroy, so a successful purchase or restore hides the premium
 * marker dots without rebuilding the view.
 */
package com.quavotec.pfei.settings.fragments;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.pref.PrefConstants;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.InfoBus;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.FragmentDiscreteBinding;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.purchase.PurchaseManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscreteFragment extends BaseFragment {
    FragmentDiscreteBinding binding;

    /**
     * Reverting with the opposite value keeps the switch matching the stored setting, which
     * non-premium users cannot change.
     */
    private final CompoundButton.OnCheckedChangeListener bookChangeListener = (buttonView, isChecked) -> {
        if (!PurchaseManager.getInstance().isPremium()) {
            buttonView.setChecked(!isChecked);
            openUpgrade();
            return;
        }

        SettingsManager.getInstance().setDiscreteBookMode(isChecked);
    };

    private final CompoundButton.OnCheckedChangeListener minimalChangeListener = (buttonView, isChecked) -> {
        if (!PurchaseManager.getInstance().isPremium()) {
            buttonView.setChecked(!isChecked);
            openUpgrade();
            return;
        }

        // Switching minimal mode also clears every preference in SOUND_KEYS and then restores the
        // default chime, in that order, whether the mode is turned on or off.
        SettingsManager manager = SettingsManager.getInstance();
        manager.setDiscreteMinimalMode(isChecked);
        manager.dropValues(PrefConstants.SOUND_KEYS);
        manager.setChimeDefault();
    };

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscreteBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.ultra_discreet));

        SettingsManager manager = SettingsManager.getInstance();

        // The explanation text carries a clickable span that posts a DISCREET_PREVIEW request on
        // the EventBus rather than showing the preview here.
        setTextViewHTML(binding.discreteBookExpLink, getString(R.string.discrete_book_mode_explain),
                new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        EventBus.getDefault().post(new InfoBus<>(InfoBus.Call.DISCREET_PREVIEW));
                    }
                }
        );

        // Initial states are set before the listeners are attached, so loading the saved values
        // neither runs the premium check nor resets sounds.
        binding.discreteBook.setChecked(manager.hasDiscreteBookMode());
        binding.discreteBook.setOnCheckedChangeListener(bookChangeListener);

        binding.discreteMinimal.setChecked(manager.hasDiscreteMinimalMode());
        binding.discreteMinimal.setOnCheckedChangeListener(minimalChangeListener);

        updatePremiumOption();

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The title is handed back to the parent settings screen when this view goes away.
        updateTitle(getString(R.string.settings));
    }

    /**
     * Marker dots are shown only to non-premium users.
     */
    private void updatePremiumOption() {
        boolean isPremium = PurchaseManager.getInstance().isPremium();
        binding.discreteMinimalDot.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        binding.discreteBookDot.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> purchaseEvent) {
        PurchaseEvent.Call call = purchaseEvent.getCall();
        // Only successful purchases or restores refresh the dots; other purchase calls leave them
        // as they are.
        if (call == PurchaseEvent.Call.SUCCESS || call == PurchaseEvent.Call.SUCCESS_RESTORE) {
            updatePremiumOption();
        }
    }
}
