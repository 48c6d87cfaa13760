/*
 * Shows the info screen for one workout, launched through startWith, which stores the
 * WorkoutDetails in the intent under the class's canonical name; onCreate reads it back with the
 * same key and finishes at once if it is missing. configureTab fills a pager that cannot be swiped
 * with the plan's description followed by a disclaimer, and the tabs are the only way to move
 * between its pages. The info content is hidden whenever a fragment is placed over it, and it is
 * shown again on back once no fragment remains.
 */
package com.quavotec.pfei.activity.plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.adapter.plans.WorkoutInfoPagerAdapter;
import com.quavotec.pfei.databinding.ActivityWorkoutInfoBinding;
import com.quavotec.pfei.model.plans.WorkoutDetails;
import com.quavotec.pfei.utils.UiUtils;

public class WorkoutInfoActivity extends BaseActivity {

    public static void startWith(Context context, WorkoutDetails workoutDetails) {
        Intent intent = new Intent(context, WorkoutInfoActivity.class);
        intent.putExtra(WorkoutDetails.class.getCanonicalName(), workoutDetails);
        context.startActivity(intent);
    }

    private ActivityWorkoutInfoBinding binding;
    private WorkoutDetails workoutDetails;

    private void configureTab() {
        // Master ids are treated as 1-based, so master 3 reads array item 2; an id outside
        // 1..array length throws here.
        String masterDescription = getResources().getStringArray(R.array.workout_plan_info)[workoutDetails.getMasterId() - 1];

        String info = masterDescription + getString(R.string.workout_info_disclaimer);

        WorkoutInfoPagerAdapter adapter = new WorkoutInfoPagerAdapter(this, workoutDetails, info);

        binding.workoutInfoPager.setAdapter(adapter);
        // With swiping off, the page changes only through the tab listener below.
        binding.workoutInfoPager.setUserInputEnabled(false);
        // Exercise details open on page 1, other details on page 0; false jumps there without
        // animating.
        int currentItem = workoutDetails.isExercise() ? 1 : 0;
        binding.workoutInfoPager.setCurrentItem(currentItem, false);
        // For exercises the tab card is hidden, so the user stays on page 1.
        binding.workoutInfoTabBackground.setVisibility(workoutDetails.isExercise() ? View.GONE : View.VISIBLE);
        binding.workoutInfoTabBackground.setCardBackgroundColor(workoutDetails.getColor());

        binding.workoutInfoTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.workoutInfoPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void handleBackAction() {
        // The back stack is popped first, so hasFragmentOver sees the state after back.
        super.onBackPressed();
        if (!hasFragmentOver()) {
            setToolbarTitle(workoutDetails.getTitle());
            binding.workoutInfoContent.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasFragmentOver() {
        return findCurrentFragment() != null;
    }

    private void hideContent() {
        binding.workoutInfoContent.setVisibility(View.GONE);
    }

    @Override
    protected int navigateId() {
        return R.id.workout_info_container;
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        workoutDetails = getIntent().getParcelableExtra(WorkoutDetails.class.getCanonicalName());
        if (workoutDetails == null) {
            finish();
            return;
        }

        binding = ActivityWorkoutInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UiUtils.applyBackground(binding.appBackground);

        setupToolbar(workoutDetails.getTitle());

        configureTab();

        // A fragment may already be present at this point, such as one restored by super.onCreate,
        // so the content is hidden to match.
        if (hasFragmentOver()) {
            hideContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        styleNavigationAndStatusBar();
    }

    @Override
    public void placeFragment(Fragment fragment) {
        // The content is hidden before delegating, so the placed fragment is not drawn over the
        // info.
        hideContent();
        super.placeFragment(fragment);
    }

}
