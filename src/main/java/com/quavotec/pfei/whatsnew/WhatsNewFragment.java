/*
 * Shows the what's-new slides from WhatsNewManager as a dialog with a ViewPager2 and one button.
 * The button moves one page forward, or dismisses the dialog on the last page, and a page-change
 * callback keeps its label in step with the current page. The binding and slide list are filled in
 * onCreateView and read by the callback, which is unregistered in onDestroyView before the binding
 * is cleared.
 */
package com.quavotec.pfei.whatsnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentWhatsNewBinding;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.whatsnew.adapter.WhatsNewPageAdapter;
import com.quavotec.pfei.whatsnew.model.WhatsNewSlide;

import java.util.List;

public class WhatsNewFragment extends Hilt_WhatsNewFragment {

    public static final String TAG = "whats_new";

    private FragmentWhatsNewBinding binding;

    private List<WhatsNewSlide> slides;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            applyButtonLabel(position);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWhatsNewBinding.inflate(inflater, container, false);

        slides = WhatsNewManager.getInstance().slides(requireContext());
        if (slides.isEmpty()) {
            // nothing to page through - close right after the view is attached
            Logger.e("What's new: no slides to show - dismissing.");
            // Dismissal is deferred through the root view, and allowing state loss keeps it from
            // failing if the state was saved before the posted call runs.
            binding.getRoot().post(this::dismissAllowingStateLoss);
            return binding.getRoot();
        }

        binding.whatsNewPager.setAdapter(new WhatsNewPageAdapter(slides));
        binding.whatsNewPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.whatsNewNext.setOnClickListener(view -> {
            int current = binding.whatsNewPager.getCurrentItem();
            // With 3 slides, index 2 is the last page, so the tap closes the dialog instead of
            // paging.
            if (current == slides.size() - 1) {
                dismiss();
            } else {
                binding.whatsNewPager.setCurrentItem(current + 1);
            }
        });
        // Sets the label for the first page directly, so a single-slide deck (0 == 1 - 1) reads
        // "Got it" right away.
        applyButtonLabel(0);

        return binding.getRoot();
    }

    /** Shows "Next" mid-deck, "Got it" once the last slide is reached. */
    private void applyButtonLabel(int position) {
        // The callback can fire when no view or slide list is present, so it does nothing then.
        if (binding == null || slides == null) {
            return;
        }
        binding.whatsNewNext.setText(
                position == slides.size() - 1 ? R.string.got_it : R.string.next);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Unregistered here so the pager no longer calls back into a binding that is about to
            // be dropped.
            binding.whatsNewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        binding = null;
    }
}
