/*
 * Shared base for concession screens. It fetches the concession and newsletter services in
 * onCreate and forwards navigation, title, back-button and progress requests to the hosting
 * ConcessionActivity. Each forward does nothing when the fragment is detached or has no activity,
 * so late callbacks are dropped.
 */
package com.quavotec.pfei.concession.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.newsletter.NewsletterApi;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.concession.ConcessionActivity;
import com.quavotec.pfei.utils.UiUtils;

public abstract class ConcessionBaseFragment extends BaseFragment {
	protected ConcessionApi concessionApi;
	protected NewsletterApi newsletterApi;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		concessionApi = AppServices.get(ConcessionApi.class);
		newsletterApi = AppServices.get(NewsletterApi.class);
	}

	/**
	 * Subclasses the activity asks about must override this; the base version throws.
	 */
	public boolean hasApplicationSent() {
		throw new IllegalMonitorStateException("Impl. required.");
	}

	protected void updateFragment(Fragment fragment) {
		if (isAdded() && getActivity() != null) {
			((ConcessionActivity) getActivity()).updateFragment(fragment);
		}

	}

	protected void addFragment(Fragment fragment) {
		if (isAdded() && getActivity() != null) {
			((ConcessionActivity) getActivity()).addFragment(fragment);
		}

	}

	@Override
	protected void updateTitle(String title) {
		if (isAdded() && getActivity() != null) {
			((ConcessionActivity) getActivity()).setToolbarTitle(title);
		}
	}

	protected void showHideBackButton(boolean show) {
		if (isAdded() && getActivity() != null) {
			((ConcessionActivity) getActivity()).showBackHome(show);
		}

	}

	/**
	 * Resolves the host only when attached, then toggles its overlay.
	 */
	protected void showProgress(boolean show) {
		ConcessionActivity activity = null;
		if (isAdded() && getActivity() != null) {
			activity = ((ConcessionActivity) getActivity());
		}

		if (activity != null) {
			activity.showProgress(show);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the keyboard whenever a screen's view is torn down, such as when one fragment
		// replaces another.
		UiUtils.hideKeyboard(getActivity());
	}

}
