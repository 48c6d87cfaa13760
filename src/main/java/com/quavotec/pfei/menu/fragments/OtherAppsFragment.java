/*
 * Shows the other-apps screen under its own title and restores the settings title when its view is
 * destroyed.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentOtherAppsBinding;

import uk.co.telnetro.other.R;

public class OtherAppsFragment extends BaseFragment {

    FragmentOtherAppsBinding binding;

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOtherAppsBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.other_apps));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The imported R belongs to another package, so the app's own settings string needs the
        // fully qualified R.
        updateTitle(getString(com.quavotec.pfei.R.string.settings));
    }
}
