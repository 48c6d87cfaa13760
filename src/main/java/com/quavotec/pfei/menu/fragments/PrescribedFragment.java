package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.FragmentPrescribedBinding;
import com.quavotec.pfei.utils.Logger;

/**
 * The "Get your personalised plan" screen.
 *
 * The copy is read from the localization store (DatabaseApi.getLocalized).
 */
public class PrescribedFragment extends BaseFragment {


    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPrescribedBinding binding = FragmentPrescribedBinding.inflate(inflater, container, false);
        // One lookup of the service serves all four lookups below.
        DatabaseApi db = AppServices.get(DatabaseApi.class);
        // The title set here is put back to Settings in onDestroyView, so the two calls must stay
        // paired.
        updateTitle(localized(db, "get_personalised_plan"));
        binding.prescribedBody.setText(localized(db, "personalised_plan_desc"));
        binding.prescribedQuestion.setText(localized(db, "personalised_plan_see_hp"));
        binding.prescribedScan.setText(localized(db, "personalised_plan_scan"));
        return binding.getRoot();
    }

    /**
     * A localized copy from the store, or empty if the store has no entry - never a raw key, so a
     * missing entry shows nothing rather than leaking an internal identifier. Logged so gaps surface.
     */
    private String localized(DatabaseApi db, String key) {
        String text = db.getLocalized(key);
        if (!TextUtils.isEmpty(text)) return text;
        Logger.e("Prescribed: no localized copy for '%s' - showing nothing for it.", key);
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so the host does not keep this page's title once the page
        // closes.
        updateTitle(getString(R.string.settings));
    }
}
