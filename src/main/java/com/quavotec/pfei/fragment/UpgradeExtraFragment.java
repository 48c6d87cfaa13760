/*
 * Builds an upgrade offer screen whose title and body text depend on which pack the user already
 * owns, as read from Preference, and whose footer and button show prices for two product ids.
 * configure inflates the layout, binds four TextViews, wires the button to start a purchase
 * through the hosting activity, then calls updateUI to fill in and fade in the texts. updateUI
 * writes to the bound fields directly, so it must run only after they are assigned.
 */
package com.quavotec.pfei.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.PurchaseActivity;
import com.quavotec.pfei.fragment.base.BaseFragment;
import com.quavotec.pfei.utils.Preference;

import java.util.Locale;

public class UpgradeExtraFragment extends BaseFragment {

    /**
     * Bound once in configure and reused by updateUI.
     */
    private TextView titleText;
    private TextView bodyText;
    private TextView footText;
    private TextView upgradeButton;

    @Nullable
    @Override
    public View configure(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.upgrade_fragment, container, false);

        titleText = (TextView) rootView.findViewById(R.id.upgrade_extra_one);
        bodyText = (TextView) rootView.findViewById(R.id.upgrade_extra_two);
        footText = (TextView) rootView.findViewById(R.id.upgrade_extra_three);
        upgradeButton = (TextView) rootView.findViewById(R.id.upgrade_extra_button);

        // A purchase starts only when the host is a PurchaseActivity; under any other host the tap
        // does nothing.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof PurchaseActivity) {
                    ((PurchaseActivity) activity).makePurchase("com.quavotec.pfei.upgradeoffer");
                }
            }
        });

        // Runs after all four views are bound, since updateUI dereferences them.
        updateUI();

        return rootView;
    }

    private void updateUI() {

        StringBuilder upgradeMessageBuilder = new StringBuilder();
        // Checked in the order levels, reminders, results, so a user owning several packs gets the
        // first matching branch. If none holds, the title and body keep whatever the layout gives
        // them.
        if (Preference.hasLevels()) {
            titleText.setText(getString(R.string.levels_pack_bought));

            upgradeMessageBuilder.append(getString(R.string.general_rest_start))
                    .append(getString(R.string.unlimited_reminders))
                    .append(getString(R.string.change_text))
                    .append(getString(R.string.track_results))
                    .append(getString(R.string.unlock_super_discreet))
                    .append(getString(R.string.change_interface));

            bodyText.setText(upgradeMessageBuilder.toString());

        } else if (Preference.hasReminders()) {

            titleText.setText(getString(R.string.reminder_pack_bought));

            upgradeMessageBuilder.append(getString(R.string.general_rest_start))
                    .append(getString(R.string.all_sessions))
                    .append(getString(R.string.create_custom_levels))
                    .append(getString(R.string.track_results))
                    .append(getString(R.string.unlock_super_discreet))
                    .append(getString(R.string.change_interface));

            bodyText.setText(upgradeMessageBuilder.toString());
        } else if (Preference.hasResults()) {

            titleText.setText(getString(R.string.settings_pack_bought));

            // Only this branch inserts an explicit newline between items; elsewhere the strings
            // are joined directly, so any spacing comes from the resources.
            upgradeMessageBuilder.append(getString(R.string.general_rest_start))
                    .append(getString(R.string.all_sessions))
                    .append(getString(R.string.create_custom_levels))
                    .append("\n")
                    .append(getString(R.string.unlimited_reminders))
                    .append(getString(R.string.change_text));

            bodyText.setText(upgradeMessageBuilder.toString());
        }

        // The price replaces the placeholder in the resource string, formatted with the device
        // locale; the footer quotes the full pack's price.
        footText.setText(String.format(Locale.getDefault(), getString(R.string.plus_feature), Preference.getPrice("com.quavotec.pfei.all")));
        // The button quotes the same product id that the click listener purchases.
        upgradeButton.setText(String.format(Locale.getDefault(), getString(R.string.upgrade_now), Preference.getPrice("com.quavotec.pfei.upgradeoffer")));

        YoYo.with(Techniques.FadeIn).playOn(titleText);
        YoYo.with(Techniques.FadeIn).playOn(footText);
        YoYo.with(Techniques.FadeIn).playOn(bodyText);

        // Visibility is set before the fade so the button shows even if the layout starts it
        // hidden.
        upgradeButton.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).playOn(upgradeButton);
    }
}
