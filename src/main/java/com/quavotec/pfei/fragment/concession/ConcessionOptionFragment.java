/*
 * Lets the user pick between the concessions and free routes with two tabs, showing an overview
 * text for the chosen option and opening ConcessionEnterFragment with that option when begin is
 * pressed. The selected tab's index is turned into a ConcessionOption, which both the displayed
 * text and the next fragment depend on.
 */
package com.quavotec.pfei.fragment.concession;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentConcessionOptionBinding;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.purchase.concession.types.ConcessionOption;
import com.quavotec.pfei.utils.UiUtils;

public class ConcessionOptionFragment extends ConcessionBaseFragment implements TabLayout.OnTabSelectedListener {
    private ConcessionOption option = ConcessionOption.CONCESSIONS;
    private TextView content;
    FragmentConcessionOptionBinding binding;

    /**
     * Options other than FREE and CONCESSIONS leave the text as it was.
     */
    private void updateViewState() {
        switch (option) {
            case FREE:
                content.setText(R.string.concession_option_free_overview);
                break;
            case CONCESSIONS:
                content.setText(R.string.concession_option_overview);
                break;
        }
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConcessionOptionBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.concessionOptionsHeader.setText(Html.fromHtml(getString(R.string.concession_options_notice)));

        content = binding.concessionOptionContent;

        binding.concessionTabBackground.setCardBackgroundColor(UiUtils.defineColor(requireContext(), ColorType.PRIMARY));

        TabLayout tabs = binding.concessionOptionsTab;
        // Tab order must match the indexes ConcessionOption.parse expects: index 0 for
        // concessions, index 1 for free.
        tabs.addTab(tabs.newTab().setText(getString(R.string.concessions)));
        tabs.addTab(tabs.newTab().setText(R.string.free));
        tabs.addOnTabSelectedListener(this);
        TabLayout.Tab selectedTab = tabs.getTabAt(0);
        if (selectedTab != null) {
            // The first tab is already selected when added and the listener was attached
            // afterwards, so no callback fires here; the direct call fills the content text.
            selectedTab.select();
            // manual selection
            onTabSelected(selectedTab);
        }

        binding.concessionOptionBegin.setOnClickListener(button -> updateFragment(ConcessionEnterFragment.instance(option)));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stores the choice that the begin button later passes on, so the option always follows
        // the last selected tab.
        option = ConcessionOption.parse(tab.getPosition());
        updateViewState();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
