package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentMicsBinding;
import com.quavotec.pfei.utils.AppUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment which is used to show miscellaneous app information.
 */
public class MiscellaneousFragment extends BaseFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The title is shared with the Settings screen, so leaving this page must restore it;
        // otherwise the stale page title would remain.
        updateTitle(getString(R.string.settings));
    }

    @Override
    public View configure(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMicsBinding binding = FragmentMicsBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.miscellaneous));

        // Number formatting in both lines uses the app's chosen locale rather than the JVM default
        // locale.
        Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();
        binding.miscText.setText(String.format(locale, getString(R.string.app_version), "11.1.5"));
        binding.miscText.append("\n\n");
        binding.miscText.append(String.format(locale,
                getString(R.string.copyright),
                Calendar.getInstance().get(Calendar.YEAR)));

        // Each button opens a fixed page in the external browser; nothing is loaded inside the
        // app.
        binding.micsPrivacy.setOnClickListener(v -> AppUtils.followToBrowser(getContext(), "http://vendor.example/Apps/Kegel%20Trainer_Privacy.html"));
        binding.micsLicense.setOnClickListener(v -> AppUtils.followToBrowser(getContext(), "http://www.vendor.example/Apps/Kegel%20Trainer_EULA.html"));

        return binding.getRoot();
    }
}
