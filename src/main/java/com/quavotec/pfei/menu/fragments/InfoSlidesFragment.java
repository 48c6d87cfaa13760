/*
 * Shows the "how to use" menu as a vertical list of InfoSlideMenu entries with dividers between
 * them. Tapping an entry opens InfoSlidesActivity with the slide groups mapped to that entry.
 * configure sets the screen title when the view is built, and onDestroyView switches it back to
 * the settings title.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentInfoSlidesBinding;
import com.quavotec.pfei.info.InfoSlidesActivity;
import com.quavotec.pfei.info.model.SlideGroup;
import com.quavotec.pfei.menu.adapter.InfoSlidesAdapter;
import com.quavotec.pfei.menu.adapter.MenuDivider;
import com.quavotec.pfei.menu.entities.InfoSlideMenu;

public class InfoSlidesFragment extends BaseFragment implements InfoSlidesAdapter.Callback {

    FragmentInfoSlidesBinding binding;

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInfoSlidesBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.how_to_use));
        binding.infoSlidesRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.infoSlidesRecycle.addItemDecoration(new MenuDivider(requireContext()));

        // The fragment passes itself as the adapter callback, so taps on rows arrive in
        // onSelected.
        binding.infoSlidesRecycle.setAdapter(new InfoSlidesAdapter(InfoSlideMenu.list(), this));
        return binding.getRoot();
    }

    @Override
    public void onSelected(InfoSlideMenu item) {
        // STANDARD is the only case that passes true, and it passes both MALE and FEMALE groups;
        // every other case passes false with a single group. REVERSE maps to INHALE slides. Any
        // InfoSlideMenu value not listed here does nothing.
        switch (item) {
            case STANDARD:
                InfoSlidesActivity.openSpecific(requireContext(), true, new SlideGroup[]{SlideGroup.MALE, SlideGroup.FEMALE});
                break;
            case _50:
                InfoSlidesActivity.openSpecific(requireContext(), false, new SlideGroup[]{SlideGroup.SQUEEZE50});
                break;
            case ELEVATOR:
                InfoSlidesActivity.openSpecific(requireContext(), false, new SlideGroup[]{SlideGroup.ELEVATOR});
                break;
            case PULSE:
                InfoSlidesActivity.openSpecific(requireContext(), false, new SlideGroup[]{SlideGroup.PULSE});
                break;
            case REVERSE:
                InfoSlidesActivity.openSpecific(requireContext(), false, new SlideGroup[]{SlideGroup.INHALE});
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the title set in configure, so the enclosing screen shows the settings title
        // again after this list closes.
        updateTitle(getString(R.string.settings));
    }
}
