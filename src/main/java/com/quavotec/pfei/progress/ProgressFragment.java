/*
 * Shows the workout progress list and keeps it scrolled to the current level. configure inflates
 * the layout and gives the list a reversed linear layout manager. onViewCreated then observes the
 * view model's rows, installs a new adapter for each non-null list and scrolls to the row flagged
 * current. onDestroyView clears the binding, so the observer checks it before touching the views.
 */
package com.quavotec.pfei.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentProgressBinding;
import com.quavotec.pfei.progress.adapter.ProgressAdapter;
import com.quavotec.pfei.progress.state.ProgressRow;

import java.util.List;

public class ProgressFragment extends BaseFragment {

    private FragmentProgressBinding binding;
    private LinearLayoutManager layoutManager;

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProgressBinding.inflate(inflater, container, false);
        updateTitle(getString(R.string.progress_title));

        layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws position 0 at the bottom, so the first row built (the intro) sits
        // lowest on screen and later levels stack above it.
        layoutManager.setReverseLayout(true);
        binding.progressRecycle.setLayoutManager(layoutManager);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ProgressViewModel model = new ViewModelProvider(this).get(ProgressViewModel.class);
        // The observer is tied to the view lifecycle, so rows posted after the view is gone are
        // not delivered to it.
        model.getRowsState().observe(getViewLifecycleOwner(), rows -> {
            if (rows == null || isInactive() || binding == null) {
                return;
            }

            // Each emission replaces the adapter instead of updating the existing one.
            binding.progressRecycle.setAdapter(new ProgressAdapter(rows));
            scrollToCurrent(rows);
        });
        model.configure(requireContext().getApplicationContext());
    }

    /**
     * Scrolls to the first row marked current; if none is marked, the list keeps its position.
     */
    private void scrollToCurrent(List<ProgressRow> rows) {
        int current = -1;
        for (int position = 0; position < rows.size(); position++) {
            if (rows.get(position).current()) {
                current = position;
                break;
            }
        }

        if (current >= 0) {
            layoutManager.scrollToPosition(current);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        updateTitle(getString(R.string.settings));
    }
}
