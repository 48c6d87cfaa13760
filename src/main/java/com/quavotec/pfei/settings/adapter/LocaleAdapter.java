/*
 * RecyclerView adapter listing language packs with a check mark on the selected one. Tapping an
 * unselected row posts a LOCALE_CHANGE event on the default EventBus carrying that pack. The
 * adapter changes no selection itself, so the checks shown reflect pack.isSelected() at bind time.
 */
package com.quavotec.pfei.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.base.event.LocaleBus;
import com.quavotec.pfei.databinding.ItemLocaleBinding;
import com.quavotec.pfei.menu.entities.LocalePack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocaleAdapter extends RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder> {

    /**
     * Held by reference, not copied, so any changes the owner makes to the list show up once the
     * adapter is notified.
     */
    private final List<LocalePack> languagePackList;

    public LocaleAdapter(final List<LocalePack> languagePackList) {
        this.languagePackList = languagePackList;
    }

    @NonNull
    @Override
    public LocaleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final ItemLocaleBinding binding = ItemLocaleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LocaleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final LocaleViewHolder holder, final int position) {
        final LocalePack pack = languagePackList.get(position);
        holder.name.setText(pack.getName());
        holder.check.setChecked(pack.isSelected());
        // The check box takes no clicks or focus, so the whole row handles the tap.
        holder.check.setClickable(false);
        holder.check.setFocusable(false);
        holder.itemView.setOnClickListener(v -> {
            // Tapping the already selected language does nothing, so no event is posted.
            if (pack.isSelected()) {
                return;
            }
            EventBus.getDefault().post(new LocaleBus<>(LocaleBus.Call.LOCALE_CHANGE, pack));
        });
    }

    @Override
    public int getItemCount() {
        return languagePackList.size();
    }

    static class LocaleViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final CheckBox check;

        LocaleViewHolder(@NonNull final ItemLocaleBinding binding) {
            super(binding.getRoot());
            this.name = binding.localeName;
            this.check = binding.localeCheck;
        }
    }
}
