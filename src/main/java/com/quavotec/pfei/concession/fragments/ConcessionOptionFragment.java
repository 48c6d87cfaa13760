/*
 * Shows a two-tab choice between concession options. The selected tab is turned into a
 * ConcessionOption, which sets the overview text, and the begin button opens
 * ConcessionEnterFragment with that option. The tab position goes straight into
 * ConcessionOption.parse, so the tab order and parse's positions must agree.
 */
package com.quavotec.pfei.concession.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.concession.types.ConcessionOption;
import com.quavotec.pfei.databinding.FragmentConcessionOptionBinding;

public class ConcessionOptionFragment extends ConcessionBaseFragment implements
        TabLayout.OnTabSelectedListener {

    private ConcessionOption option = ConcessionOption.CONCESSIONS;

    private TextView content;

    FragmentConcessionOptionBinding binding;

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConcessionOptionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The notice string holds HTML markup, rendered through Html.fromHtml.
        binding.concessionOptionsHeader.setText(Html.fromHtml(getString(R.string.concession_options_notice)));

        content = binding.concessionOptionContent;
        TabLayout tabLayout = binding.concessionOptionsTab;

        // The order they are added fixes the positions 0 and 1 that ConcessionOption.parse
        // receives.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.concessions)));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.free));
        tabLayout.addOnTabSelectedListener(this);

        // TabLayout already selects the first tab added, so select() here fires no onTabSelected.
        // The direct call makes sure the first overview text is set.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
            onTabSelected(tab);
        }

        // The option is read at click time, so it is always the last selected tab's.
        binding.concessionOptionBegin.setOnClickListener(view1 -> updateFragment(ConcessionEnterFragment.instance(option)));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        option = ConcessionOption.parse(tab.getPosition());
        updateViewState();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void updateViewState() {

        // Has no default branch, so any other option leaves the previous text on screen.
        switch (option) {

            case CONCESSIONS:
                content.setText(R.string.concession_option_overview);
                break;

            case FREE:
                content.setText(R.string.concession_option_free_overview);
                break;
        }

    }
}
