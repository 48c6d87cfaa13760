/*
 * Lists the items of one bonus pack, chosen by a BonusPackType argument, and marks each row as
 * locked, unlocked or newly unlocked. configure inflates the view and fetches the services.
 * onResume calls load, which runs as a JobApi job: it reads all Result rows, builds one row per
 * pack item and hands the rows to applyRows for the UI thread. A tap passes three checks in order.
 * A locked item shows an info dialog, an item that is not accessible opens the upgrade, and
 * otherwise the item is marked viewed and its detail opens.
 */
package com.quavotec.pfei.menu.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.bonus.BonusDetailActivity;
import com.quavotec.pfei.bonus.BonusManager;
import com.quavotec.pfei.bonus.adapter.BonusListAdapter;
import com.quavotec.pfei.bonus.model.BonusItem;
import com.quavotec.pfei.bonus.model.BonusPack;
import com.quavotec.pfei.bonus.model.BonusPackType;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.databinding.FragmentBonusListBinding;
import com.quavotec.pfei.menu.adapter.MenuDivider;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BonusListFragment extends BaseFragment implements BonusListAdapter.Listener {

    private static final String ARG_PACK = "bonus.pack.type";

    private FragmentBonusListBinding binding;
    private DatabaseApi databaseApi;
    private JobApi jobApi;
    private BonusManager bonusManager;

    private BonusPackType packType;

    public static BonusListFragment instance(BonusPackType packType) {
        BonusListFragment fragment = new BonusListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PACK, packType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument or value falls back to PE, so packType is never null after onCreate.
        packType = getArguments() == null ? null : (BonusPackType) getArguments().getSerializable(ARG_PACK);
        if (packType == null) {
            packType = BonusPackType.PE;
        }
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBonusListBinding.inflate(inflater, container, false);
        databaseApi = AppServices.get(DatabaseApi.class);
        jobApi = AppServices.get(JobApi.class);
        bonusManager = new BonusManager();

        // PE selects the stamina title and subtitle, and every other pack type gets the strength
        // texts.
        boolean stamina = packType == BonusPackType.PE;
        updateTitle(getString(stamina ? R.string.bonus_stamina_title : R.string.bonus_strength_title));
        binding.bonusSubtitle.setText(stamina ? R.string.bonus_stamina_subtitle : R.string.bonus_strength_subtitle);

        binding.bonusRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.bonusRecycle.addItemDecoration(new MenuDivider(requireContext()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up results and viewed marks that changed meanwhile, for
        // example after returning from a detail screen.
        load();
    }

    private void load() {
        // Resources are taken on the calling thread before the job is posted, and the job uses
        // only that reference.
        final Resources resources = getResources();
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                BonusPack pack = bonusManager.pack(packType);
                // With no pack, an empty list is still applied, so the list ends up empty instead
                // of keeping older rows.
                if (pack == null) {
                    Logger.e("Bonus: pack %s not available.", packType);
                    applyRows(new ArrayList<>());
                    return;
                }

                // All results are read once, and the same list is passed to every isUnlocked
                // check.
                List<Result> results = databaseApi.query(Result.class);
                List<BonusListAdapter.Row> rows = new ArrayList<>();
                for (BonusItem item : pack.items()) {
                    boolean unlocked = bonusManager.isUnlocked(item, results);
                    // fresh is true only for an unlocked item not yet marked viewed. An unlocked,
                    // viewed item gives false, and a locked item gives false whatever its viewed
                    // mark.
                    boolean fresh = unlocked && !bonusManager.isViewed(item.id());
                    // The row label fills bonus_level_row with the item's level and its localized
                    // title.
                    rows.add(new BonusListAdapter.Row(item,
                            resources.getString(R.string.bonus_level_row,
                                    item.level(),
                                    databaseApi.getLocalized(item.titleKey())),
                            unlocked,
                            fresh));
                }

                applyRows(rows);
            }
        });
    }

    /**
     * Rows are dropped when there is no activity. On the UI thread they are also dropped if the
     * fragment went inactive or its view was destroyed, since onDestroyView sets binding to null.
     */
    private void applyRows(List<BonusListAdapter.Row> rows) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (isInactive() || binding == null) {
                return;
            }
            // Each load sets a new adapter in place of the old one rather than updating it.
            binding.bonusRecycle.setAdapter(new BonusListAdapter(rows, this));
        });
    }

    @Override
    public void onBonusSelected(BonusListAdapter.Row row) {
        // A locked row only explains the level it needs, then returns.
        if (!row.unlocked()) {
            showInfoDialog(getString(R.string.bonus_locked_title),
                    getString(R.string.bonus_locked_message, row.item().level()));
            return;
        }
        // An unlocked item still needs isAccessible before its detail can open, and otherwise the
        // upgrade is offered.
        if (!bonusManager.isAccessible()) {
            // earned, but not accessible - offer the upgrade
            Logger.i("Bonus: earned but not accessible on this tier - offering the upgrade.");
            openUpgrade();
            return;
        }
        // The item is marked viewed before the detail opens, so the next load on resume shows its
        // row without the new flag.
        bonusManager.markViewed(row.item().id());
        BonusDetailActivity.open(requireContext(), row.item());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Puts back the settings title when the view is destroyed, replacing the bonus title set
        // in configure.
        updateTitle(getString(R.string.settings));
    }
}
