/*
 * Settings screen with two discreet-mode switches, both gated behind pro features. configure
 * builds the view, reads the current modes from SettingsManager and attaches one listener per
 * switch. Each listener either saves the new value or, without pro access, reverts the switch and
 * opens the upgrade flow. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy, so purchase events can refresh the premium dots on the main thread.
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
import com.quavotec.pfei.databinding.FragmentDiscreetBinding;
import com.quavotec.pfei.manager.settings.SettingsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscreetFragment extends BaseFragment {

    FragmentDiscreetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    //==============Init==============//
    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscreetBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.ultra_discreet));

        final SettingsManager settingsManager = SettingsManager.getInstance();
        // Tapping the link inside the explanation text only posts a DISCREET_PREVIEW request on
        // the EventBus; the preview itself is not handled here.
        setTextViewHTML(binding.discreteBookExpLink,
                getString(R.string.discrete_book_mode_explain), new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                EventBus.getDefault().post(new InfoBus<>(InfoBus.Call.DISCREET_PREVIEW));
            }
        });

        // Each switch gets its saved state before its listener is attached, so restoring the value
        // does not run the pro check or write a setting.
        binding.discreteBook.setChecked(settingsManager.hasDiscreetBookMode());
        binding.discreteBook.setOnCheckedChangeListener(bookChangeListener);

        binding.discreteMinimal.setChecked(settingsManager.hasDiscreetMinimalMode());
        binding.discreteMinimal.setOnCheckedChangeListener(minimalChangeListener);

        updatePremiumOption();

        return binding.getRoot();
    }

    //============Listener============//
    private final CompoundButton.OnCheckedChangeListener bookChangeListener =
            (buttonView, isChecked) -> {
                // Without pro features the change is undone by setting the opposite state again,
                // the upgrade screen opens, and nothing is written to SettingsManager.
                if (!accessApi.hasProFeatures()) {
                    buttonView.setChecked(!isChecked);
                    openUpgrade();
                } else {
                    SettingsManager.getInstance().setDiscreetBookMode(isChecked);
                }
            };
    private final CompoundButton.OnCheckedChangeListener minimalChangeListener =
            (buttonView, isChecked) -> {
                if (!accessApi.hasProFeatures()) {
                    buttonView.setChecked(!isChecked);
                    openUpgrade();
                } else {
                    // Changing minimal mode also clears every preference in
                    // PrefConstants.SOUND_KEYS and then applies the chime default, in that order,
                    // so the default is set after the clear.
                    final SettingsManager settingsManager = SettingsManager.getInstance();
                    settingsManager.setDiscreetMinimalMode(isChecked);
                    settingsManager.dropValues(PrefConstants.SOUND_KEYS);
                    settingsManager.setChimeDefault();
                }
            };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        final PurchaseEvent.Call call = event.getCall();
        // Only successful purchases and successful restores refresh the dots; every other purchase
        // call is ignored.
        if (call != PurchaseEvent.Call.SUCCESS && call != PurchaseEvent.Call.SUCCESS_RESTORE) {
            return;
        }
        updatePremiumOption();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts the parent settings title back when this view goes away, undoing the title set in
        // configure.
        updateTitle(getString(R.string.settings));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updatePremiumOption() {
        // Both dots are visible exactly when pro features are missing; the two conditions are
        // written differently but give the same result.
        final boolean hasProFeatures = accessApi.hasProFeatures();
        binding.discreteMinimalDot.setVisibility(hasProFeatures ? View.GONE : View.VISIBLE);
        binding.discreteBookDot.setVisibility(!hasProFeatures ? View.VISIBLE : View.GONE);
    }
}
