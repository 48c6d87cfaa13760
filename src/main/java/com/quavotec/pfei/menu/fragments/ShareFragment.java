package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentShareBinding;
import com.quavotec.pfei.utils.AppUtils;

/**
 * The Settings > Share page. Two actions: share the app with others, and open the app on the
 * store so someone can give the app a rating.
 */
public class ShareFragment extends BaseFragment {

    FragmentShareBinding fragmentShareBinding;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the Settings title that configure replaced, once this page's view is gone.
        updateTitle(getString(R.string.settings));
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentShareBinding = FragmentShareBinding.inflate(inflater, container, false);
        updateTitle(getString(R.string.share));

        // Share the app with a friend.
        fragmentShareBinding.shareButton.setOnClickListener(view -> {
            // requireContext throws if the fragment is detached, rather than passing null on.
            AppUtils.share(requireContext());
        });

        // Rate us on the store.
        fragmentShareBinding.reviewButton.setOnClickListener(view -> {
            // Unlike the share action, this passes getContext, which can be null; openOnStore
            // receives it unchanged.
            AppUtils.openOnStore(getContext());
        });

        return fragmentShareBinding.getRoot();
    }
}
