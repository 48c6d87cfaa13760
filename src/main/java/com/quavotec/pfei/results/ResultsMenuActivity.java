/*
 * Shows the results menu as a single list section and routes taps to the matching screen. Taps
 * arrive as MenuImpl events on the EventBus, which the activity joins in onCreate and leaves in
 * onDestroy. Averages, calendar and totals open only for premium users and show the upgrade screen
 * otherwise, while streaks, achievements and completed always open. A successful purchase or
 * restore event redraws the list.
 */
package com.quavotec.pfei.results;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.ActivityResultsMenuBinding;
import com.quavotec.pfei.info.adapter.MenuSectionAdapter;
import com.quavotec.pfei.model.menu.MenuImpl;
import com.quavotec.pfei.model.menu.ResultMenu;
import com.quavotec.pfei.purchase.PurchaseManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultsMenuActivity extends BaseActivity {

    ActivityResultsMenuBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityResultsMenuBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.results));

        EventBus.getDefault().register(this);

        binding.resultsMenuRecycle.setLayoutManager(new LinearLayoutManager(this));

        List<List<MenuImpl<?>>> list = new LinkedList<>();
        // The adapter takes a list of sections; here one section holds every ResultMenu value in
        // enum order.
        list.add(new LinkedList<>(Arrays.asList(ResultMenu.values())));

        MenuSectionAdapter<?> adapter = new MenuSectionAdapter<>(list);
        binding.resultsMenuRecycle.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops the bus from delivering events to a destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(MenuImpl<?> menuEvent) {

        // Assumes every MenuImpl event received while registered is a ResultMenu; any other
        // implementation would fail this cast.
        ResultMenu menu = (ResultMenu) menuEvent;

        PurchaseManager purchaseManager = PurchaseManager.getInstance();

        // Premium status is read at tap time, so a purchase made while this screen is open unlocks
        // the gated entries without restarting the activity.
        switch (menu) {
            case AVERAGES:
                if (purchaseManager.isPremium()) {
                    StatisticActivity.openAverages(this);
                } else {
                    openUpgrade();
                }
                break;
            case CALENDAR:
                if (purchaseManager.isPremium()) {
                    CalendarActivity.open(this);
                } else {
                    openUpgrade();
                }
                break;
            case TOTALS:
                if (purchaseManager.isPremium()) {
                    StatisticActivity.openTotals(this);
                } else {
                    openUpgrade();
                }
                break;
            case STREAKS:
                StreaksActivity.open(this);
                break;
            case ACHIEVEMENTS:
                AchievementsActivity.open(this);
                break;
            case COMPLETE:
                CompletedActivity.open(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> purchaseEvent) {
        PurchaseEvent.Call call = purchaseEvent.getCall();

        // Other purchase calls leave the list untouched.
        if (call == PurchaseEvent.Call.SUCCESS || call == PurchaseEvent.Call.SUCCESS_RESTORE) {
            Objects.requireNonNull(binding.resultsMenuRecycle.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        styleNavigationAndStatusBar();
    }
}
