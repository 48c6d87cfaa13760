/*
 * Lists other apps through OtherAppsAdapter and opens a link for the one tapped. The adapter posts
 * the tapped OtherApps value on the default EventBus. This activity receives it on the main thread
 * only while started, because it registers in onStart and unregisters in onStop. Which link opens
 * depends on the item and on LocaleApi.
 */
package com.quavotec.pfei.activity.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.news.utils.NewsUtils;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.adapter.settings.MenuDivider;
import com.quavotec.pfei.adapter.settings.OtherAppsAdapter;
import com.quavotec.pfei.databinding.ActivityOtherBinding;
import com.quavotec.pfei.model.menu.OtherApps;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.locale.LocaleApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherActivity extends BaseActivity {
    ActivityOtherBinding binding;
    private LocaleApi localeApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(getString(R.string.other));
        UiUtils.applyBackground(binding.appBackground);

        // Fetched once here; onInfoEvent relies on it being set, which holds because registration
        // happens later, in onStart.
        localeApi = AppServices.get(LocaleApi.class);

        binding.otherRecycle.setLayoutManager(new LinearLayoutManager(this));
        binding.otherRecycle.addItemDecoration(new MenuDivider(this));
        binding.otherRecycle.setAdapter(new OtherAppsAdapter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(final OtherApps otherApps) {
        // SERENITY is handled before the locale check, so it always opens the news link chosen by
        // NewsUtils, whatever LocaleApi reports.
        if (otherApps == OtherApps.SERENITY) {
            NewsUtils.openNewsInfo(this);
            return;
        }

        // When the locale is not supported for these apps, every remaining item opens the same
        // page with the language appended, instead of its own link.
        if (localeApi.isOtherNonSupported()) {
            AppUtils.openLink(this, "http://samplesoft.example/LocalSoon.html?lang=" + localeApi.getLocale());
            return;
        }

        // Any value without a case here opens nothing.
        switch (otherApps) {
            case ERAC:
                AppUtils.openLink(this, "https://play.google.com/store/apps/details?id=com.example.samplesoft.easyrisealarmclock");
                break;
            case ESCAPES:
                AppUtils.openLink(this, "https://play.google.com/store/apps/details?id=com.example.samplesoft.fiveminuteescapes");
                break;
            case AUDIO_MEDITATION:
                AppUtils.openLink(this, "https://play.google.com/store/apps/details?id=com.example.samplesoft.fiveminutemeditation");
                break;
            case RELAXATION:
                AppUtils.openLink(this, "https://play.google.com/store/apps/details?id=com.example.samplesoft.fiverelax.enesja");
                break;
            case HOME_WORKOUTS:
                AppUtils.openLink(this, "https://play.google.com/store/apps/details?id=com.example.samplesoft.fiveminutehomeworkouts");
                break;
            case SLEEP:
                AppUtils.openLink(this, "http://samplesoft.example/Apps/Sleep.html?lang=" + localeApi.getLocale());
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering again without the matching unregister would make EventBus throw, so the two
        // calls stay paired in onStart and onStop.
        EventBus.getDefault().register(this);
        styleNavigationAndStatusBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
