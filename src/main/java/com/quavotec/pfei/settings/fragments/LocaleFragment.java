/*
 * Language picker in settings that shows a list built by LocaleApi and, when a locale is chosen,
 * runs a confirm-then-restart flow. A selection arrives as a LOCALE_CHANGE event on the default
 * EventBus, which the fragment listens to from onCreate to onDestroy. After confirmation the
 * chosen locale is persisted and the app restarts one second later.
 */
package com.quavotec.pfei.settings.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.LocaleBus;
import com.quavotec.pfei.databinding.FragmentLocaleBinding;
import com.quavotec.pfei.menu.adapter.MenuDivider;
import com.quavotec.pfei.menu.entities.LocalePack;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.settings.adapter.LocaleAdapter;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocaleFragment extends BaseFragment {

    FragmentLocaleBinding binding;
    private LocaleApi localeApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once per fragment instance and reused both by configure and by the dialog's
        // confirm action.
        this.localeApi = AppServices.get(LocaleApi.class);
        EventBus.getDefault().register(this);
    }

    //==============Init==============//
    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLocaleBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.language));
        binding.localeRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.localeRecycle.addItemDecoration(new MenuDivider(requireContext()));
        // The locale list is rebuilt each time the view is created and handed to a new
        // LocaleAdapter.
        binding.localeRecycle.setAdapter(new LocaleAdapter(localeApi.buildLocaleList()));

        return binding.getRoot();
    }

    //============Listener===========//
    @SuppressWarnings("ConstantConditions")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocaleBus<?> event) {
        // Because the subscription lasts until onDestroy, events can arrive while the fragment is
        // detached; the isAdded and activity checks drop those, as well as any call other than
        // LOCALE_CHANGE.
        if (isAdded() && getActivity() != null && event.getCall() == LocaleBus.Call.LOCALE_CHANGE) {
            final LocalePack localePack = (LocalePack) event.getValue();
            // An unsupported pack is only logged: no dialog appears and nothing is persisted.
            if (!localePack.isSupported()) {
                Logger.e("Locale is not supported!");
            } else {
                final Activity activity = getActivity();
                // The dialog is shown only when the host is a BaseActivity; otherwise the event
                // has no effect.
                if (activity instanceof BaseActivity) {
                    // The same accent color is passed for both dialog buttons.
                    final int confirmOneColor = UiUtils.defineColor(requireContext(), ColorType.ACCENT);
                    ((BaseActivity) activity).showConfirmDialog(
                            getString(R.string.restart_app),
                            getString(R.string.restart_app_description),
                            getString(R.string.lang_restart_in, localePack.getName()),
                            getString(android.R.string.cancel),
                            confirmOneColor,
                            confirmOneColor,
                            () -> {
                                // The locale is persisted before the restart is scheduled, so the
                                // restarted app reads the new choice. new Handler() binds to the
                                // current thread's looper, which is the main thread because this
                                // subscriber runs in ThreadMode.MAIN.
                                localeApi.persistLocale(localePack.getLocale());
                                new Handler().postDelayed(() -> {
                                    Logger.i("Close the app...");
                                    AppUtils.restart(activity);
                                }, 1000L);
                            }, null);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateTitle(getString(R.string.settings));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
