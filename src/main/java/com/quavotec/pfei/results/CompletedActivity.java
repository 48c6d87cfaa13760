/*
 * Lists completed sessions in a RecyclerView that the user can sort by date or by workout,
 * ascending or descending. Results from the observer are stripped of streak entries, copied into
 * resultsList on the UI thread and sorted. The sort tab and the two order buttons each re-run
 * update, which sorts the same list in place and tells CompleteAdapter the order before refreshing
 * it.
 */
package com.quavotec.pfei.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.ActivityCompletedBinding;
import com.quavotec.pfei.results.adapter.CompleteAdapter;
import com.quavotec.pfei.results.sort.DateTimeSort;
import com.quavotec.pfei.results.sort.WorkoutSort;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompletedActivity extends BaseResultsActivity implements TabLayout.OnTabSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These values equal the tab positions read in onTabSelected; any other position makes update
     * do nothing.
     */
    private static final int SORT_BY_DATE = 0;
    private static final int SORT_BY_WORKOUT = 1;

    /**
     * Handed to CompleteAdapter in onCreate and afterwards only cleared, refilled and sorted in
     * place, never replaced.
     */
    private final List<Result> resultsList = new ArrayList<>();

    private CompleteAdapter adapter;
    private ActivityCompletedBinding binding;

    private int sortPosition = SORT_BY_DATE;

    public static void open(Context context) {
        context.startActivity(new Intent(context, CompletedActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCompletedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.completed_sessions));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.completeRecycle.setLayoutManager(layoutManager);
        adapter = new CompleteAdapter(this, resultsList);
        binding.completeRecycle.setAdapter(adapter);

        // The card stays hidden until the first results arrive.
        binding.completedCard.setVisibility(View.GONE);

        // Ascending is the initial order; the listeners are attached only after these setChecked
        // calls, so update does not run before results exist.
        binding.completeAscBtn.setChecked(true);
        binding.completeDescBtn.setChecked(false);

        binding.completeAscBtn.setOnCheckedChangeListener(this);
        binding.completeDescBtn.setOnCheckedChangeListener(this);

        queryResults();
    }

    @Override
    protected void onResults(List<Result> results) {
        // Filtering happens on the delivering thread; only the list swap and the view changes are
        // posted to the UI thread.
        final List<Result> filtered = new ArrayList<>();

        for (Result result : results) {
            if (result.getMasterId() == Constants.STREAK_MASTER_ID) {
                /*
                Skip results whose master id is 999
                 */
                continue;
            }

            filtered.add(result);
        }

        runOnUiThread(() -> {
            resultsList.clear();
            resultsList.addAll(filtered);
            // Visibility is decided from the unfiltered results.
            binding.completedCard.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
            binding.completeSortTab.addOnTabSelectedListener(this);

            update();
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Returns early while the adapter is not yet created.
        if (adapter == null) {
            return;
        }

        sortPosition = tab.getPosition();
        update();
    }

    private void update() {
        // The ascending button alone decides the direction; onCheckedChanged keeps exactly one of
        // the two buttons checked.
        final boolean ascSort = binding.completeAscBtn.isChecked();

        switch (sortPosition) {
            case SORT_BY_DATE -> {
                // Sort by Date
                Logger.i("Sort by Date and %s", ascSort ? "ASC" : "DESC");

                Collections.sort(resultsList, new DateTimeSort(ascSort));

                adapter.setSortOder(ascSort ? CompleteAdapter.SortOrder.DATE_ASC : CompleteAdapter.SortOrder.DATE_DESC);
                adapter.notifyDataSetChanged();

            }
            case SORT_BY_WORKOUT -> {
                // Sort by Workout
                Logger.i("Sort by Workout and %s", ascSort ? "ASC" : "DESC");
                Collections.sort(resultsList, new WorkoutSort(ascSort));
                adapter.setSortOder(ascSort ? CompleteAdapter.SortOrder.SESSION_ASC : CompleteAdapter.SortOrder.SESSION_DESC);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Listeners are removed so the setChecked calls below do not re-enter this method, then
        // restored before update.
        binding.completeAscBtn.setOnCheckedChangeListener(null);
        binding.completeDescBtn.setOnCheckedChangeListener(null);

        // Whichever button fired ends up checked and the other unchecked, so tapping the already
        // checked ascending button leaves it checked; for example, tapping descending gives
        // ascSort false and update sorts in descending order.
        if (buttonView.getId() == R.id.complete_asc_btn) {
            binding.completeAscBtn.setChecked(true);
            binding.completeDescBtn.setChecked(false);
        } else if (buttonView.getId() == R.id.complete_desc_btn) {
            binding.completeDescBtn.setChecked(true);
            binding.completeAscBtn.setChecked(false);
        }

        binding.completeAscBtn.setOnCheckedChangeListener(this);
        binding.completeDescBtn.setOnCheckedChangeListener(this);

        update();
    }
}
