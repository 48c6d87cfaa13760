/*
 * Shows the results menu in a RecyclerView and opens the screen for whichever ResultMenu item
 * arrives as an EventBus event. The subscription lasts from onStart to onStop, so events are
 * handled only while the activity is visible. Calendar, totals and averages need full access and
 * otherwise call openUpgrade. Totals and averages share StatisticActivity and are told apart only
 * by the "key" extra.
 */
package com.quavotec.pfei.activity.results;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.adapter.MenuAdapter;
import com.quavotec.pfei.model.menu.MenuImpl;
import com.quavotec.pfei.model.menu.ResultMenu;
import com.quavotec.pfei.utils.Preference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultsActivity extends BaseActivity {

    /**
     * Runs on the main thread because it starts activities; the cast assumes every MenuImpl event
     * received while registered is a ResultMenu, and any other type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(MenuImpl event) {
        ResultMenu menu = (ResultMenu) event;
        Intent intent;
        switch (menu) {
            case COMPLETE:
                startActivity(new Intent(this, CompletedSessionsActivity.class));
                break;
            case CALENDAR:
                if (Preference.hasFullAccess()) {
                    startActivity(new Intent(this, CalendarActivity.class));
                } else {
                    openUpgrade();
                }
                break;
            case TOTALS:
                if (Preference.hasFullAccess()) {
                    intent = new Intent(this, StatisticActivity.class);
                    // Key 0 selects totals, while the averages branch below passes 1.
                    intent.putExtra("key", 0);
                    startActivity(intent);
                } else {
                    openUpgrade();
                }
                break;
            case STREAKS:
                startActivity(new Intent(this, StreaksActivity.class));
                break;
            case AVERAGES:
                if (Preference.hasFullAccess()) {
                    intent = new Intent(this, StatisticActivity.class);
                    intent.putExtra("key", 1);
                    startActivity(intent);
                } else {
                    openUpgrade();
                }
                break;
            case ACHIEVEMENTS:
                startActivity(new Intent(this, AchievementsActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        setupNavigationBar(getString(R.string.results));
        RecyclerView recyclerView = findViewById(R.id.menu_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given ResultMenu.ACHIEVEMENTS; which items it lists from that value is
        // decided inside MenuAdapter.
        MenuAdapter menuAdapter = new MenuAdapter<>(ResultMenu.ACHIEVEMENTS);
        recyclerView.setAdapter(menuAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop; EventBus throws if the same
        // subscriber registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        styleNavigationAndStatusBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
