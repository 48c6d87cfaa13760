/*
 * Shows the configured home card order as a list the user can reorder by dragging, and saves the
 * new order when the fragment is destroyed. The card list is built once in onCreate and is the
 * same list handed to the adapter and later written back. Each move reported by the adapter sets a
 * flag and swaps two entries in that list. On destroy, the order is saved and a refresh event is
 * posted only if at least one move happened.
 */
package com.quavotec.pfei.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.databinding.FragmentHomeOrderBinding;
import com.quavotec.pfei.home.adapter.HomeOrderAdapter;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.home.entity.HomeCardType;
import com.quavotec.pfei.view.drag.ItemTouchHelperCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HomeOrderFragment extends Hilt_HomeOrderFragment implements HomeOrderAdapter.OnHomeOrderAction {

    @Inject
    ConfigApi configApi;

    FragmentHomeOrderBinding binding;

    ItemTouchHelper itemTouchHelper;

    private List<HomeCard<?>> cards;
    /**
     * Set by any onOrderChanged and never cleared, so one move is enough to make applyOrderChange
     * save.
     */
    private boolean hasAnyChanges = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the list here rather than in configure keeps unsaved reordering while the view
        // is destroyed and recreated during the fragment's life.
        cards = buildCards();
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeOrderBinding.inflate(inflater, container, false);
        updateTitle(getString(R.string.edit_dashboard));
        binding.homeOrderList.setLayoutManager(new LinearLayoutManager(requireContext()));
        HomeOrderAdapter adapter = new HomeOrderAdapter(cards, this);
        binding.homeOrderList.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        // Kept in a field because onDrag needs it to start drags, so onDrag must not run before
        // configure.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.homeOrderList);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts the settings title back when this screen's view goes away.
        updateTitle(getString(R.string.settings));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving in onDestroy rather than onDestroyView runs it once when the fragment itself
        // ends, not on every view teardown.
        applyOrderChange();
    }

    @Override
    public void onDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onOrderChanged(int fromPosition, int toPosition) {
        hasAnyChanges = true;
        // Collections.swap exchanges the two positions rather than shifting items between them;
        // for example, a move from 1 to 2 on [A, B, C] gives [A, C, B].
        changeOrderShallow(fromPosition, toPosition);
    }

    private List<HomeCard<?>> buildCards() {
        String[] homeCardsOrder = configApi.getHomeCardsOrder();
        List<HomeCard<?>> cards = new LinkedList<>();
        for (String index : homeCardsOrder) {
            HomeCardType type = HomeCardType.withIndex(index);
            // Each configured string is turned into a card type by withIndex; the card's data is
            // left null.
            cards.add(new HomeCard(type, null));
        }

        return cards;
    }

    public void changeOrderShallow(int fromPosition, int toPosition) {
        Collections.swap(cards, fromPosition, toPosition);
    }

    public void applyOrderChange() {
        if (!hasAnyChanges) return;

        configApi.setHomeCardsOrder(cards);
        // Posted only after the new order is stored, so a refresh reads the updated order.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
    }
}
