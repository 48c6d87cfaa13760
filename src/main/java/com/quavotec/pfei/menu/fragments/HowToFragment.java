/*
 * Shows a paged how-to guide whose title and final button label depend on the HowToType passed to
 * instance. instance stores the type in the arguments under the class's canonical name, onCreate
 * reads it back, and configure sets the title, the pager adapter and the skip button. The skip
 * button steps one page forward or, on the last page, backs out, while onPageSelected keeps its
 * label in step with the current page.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentHowToBinding;
import com.quavotec.pfei.model.type.HowToType;
import com.quavotec.pfei.settings.adapter.HowToPageAdapter;

public class HowToFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    FragmentHowToBinding binding;

    private HowToType howToType;

    public static HowToFragment instance(HowToType howToType) {
        final HowToFragment fragment = new HowToFragment();

        final Bundle bundle = new Bundle();
        bundle.putSerializable(HowToType.class.getCanonicalName(), howToType);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through instance; without arguments getArguments()
        // returns null and this line throws.
        howToType = (HowToType)getArguments().getSerializable(HowToType.class.getCanonicalName());
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHowToBinding.inflate(inflater, container, false);

        final String title;

        if (howToType == HowToType.INITIAL) {
            title = getString(R.string.before_u_start);
        } else {
            title = getString(R.string.how_to_use);
        }

        updateTitle(title);

        // With four pages, taps on pages 0 to 2 advance one page and a tap on page 3 leaves
        // through onBaseBackPressed.
        binding.howToSkip.setOnClickListener(view -> {

            if (binding.howToPager.getAdapter() == null) {
                return;
            }

            final int position = binding.howToPager.getCurrentItem();
            final int lastPosition = binding.howToPager.getAdapter().getCount() - 1;

            if (position == lastPosition) {
                onBaseBackPressed();
            } else {
                binding.howToPager.setCurrentItem(position + 1);
            }
        });

        binding.howToPager.setAdapter(new HowToPageAdapter(requireContext()));
        binding.howToPager.addOnPageChangeListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        updateTitle(getString(R.string.settings));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (binding.howToPager.getAdapter() == null) {
            return;
        }

        // Every page but the last reads Next; the last shows Start workout for INITIAL and REGULAR
        // and Return for INFO, and any other type leaves the label as it was.
        if (position != binding.howToPager.getAdapter().getCount() - 1) {
            binding.howToSkip.setText(R.string.next_);
        } else {
            switch (howToType)  {
                case INITIAL:
                case REGULAR: binding.howToSkip.setText(R.string.start_workout); break;
                case INFO: binding.howToSkip.setText(R.string.return_); break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
