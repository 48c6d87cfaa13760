package com.quavotec.pfei.promo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentConcessionReviewBinding;
import com.quavotec.pfei.utils.AppUtils;

public class ConcessionReviewFragment extends BaseFragment {

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updateTitle(getString(R.string.concession_support_title));
        showBack(false);

        final FragmentConcessionReviewBinding binding = FragmentConcessionReviewBinding.inflate(inflater, container, false);
        // The button hides itself on tap so that one view cannot ask for a review twice.
        binding.concessionReviewBtn.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            review();
        });

        return binding.getRoot();
    }

    private void review() {
        // The callback may arrive after the fragment has left its activity. The isAdded and null
        // checks stop it from finishing an activity that is gone.
        AppUtils.requestReview(getActivity(), unused -> {
            if (isAdded() && getActivity() != null) {
                getActivity().finish();
            }
        });
    }
}
