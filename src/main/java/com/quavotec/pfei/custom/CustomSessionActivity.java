/*
 * Hosts the basic and advanced custom-session builders as two ViewPager2 pages tied to a tab bar.
 * The chosen page is stored in CustomSessionManager as the advanced-sessions flag. On create, that
 * flag picks the page and tab to restore, so the user returns to the mode they last used.
 * Selecting a tab moves the pager, and every page change writes the flag back.
 */
package com.quavotec.pfei.custom;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.custom.fragments.AdvancedCustomSessionFragment;
import com.quavotec.pfei.custom.fragments.BasicCustomSessionFragment;
import com.quavotec.pfei.databinding.ActivityCustomBinding;
import com.quavotec.pfei.session.manager.CustomSessionManager;

/**
 * This is the beginning point where user can create a custom workout.
 */
public class CustomSessionActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Page indices. COUNT is the adapter's item count and must match the pages createFragment can
     * return.
     */
    private static final int BASIC = 0;
    private static final int ADVANCED = 1;
    private static final int COUNT = 2;

    private ActivityCustomBinding binding;
    private CustomSessionManager customSessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCustomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.custom_sessions));
        customSessionManager = CustomSessionManager.getInstance();

        initViews();
    }

    private void initViews() {
        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(this);
        binding.customPager.setAdapter(pagerAdapter);
        // Fires on any page change, by swipe or by tab; every page other than BASIC (0) turns
        // advanced sessions on.
        binding.customPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                customSessionManager.setAdvancedSessionsEnabled(position != BASIC);
            }
        });

        boolean isSelected = customSessionManager.isAdvancedSessionsEnabled();
        // Example: a stored true gives page 1, the advanced builder.
        int selected = isSelected ? 1 : 0;
        TabLayout tabLayout = binding.customTab;
        // The page callback is already registered, so this write-back only stores the same flag
        // again.
        binding.customPager.setCurrentItem(selected);
        TabLayout.Tab tab = tabLayout.getTabAt(selected);
        if (tab != null) {
            tab.select();
        }

        // Added after the initial select so restoring the tab does not call onTabSelected.
        binding.customTab.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are used directly as page indices.
        binding.customPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private static class CustomPagerAdapter extends FragmentStateAdapter {

        CustomPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {

            // Position 1 (ADVANCED) gets the advanced builder; any other position gets the basic
            // one.
            if (position == 1) {
                return new AdvancedCustomSessionFragment();
            } else {
                return new BasicCustomSessionFragment();
            }

        }

        @Override
        public int getItemCount() {
            return COUNT;
        }

    }


}
