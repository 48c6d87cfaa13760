/*
 * Lists language packs as rows, each with a name and a check mark showing LocalePack.isSelected.
 * Tapping a row that is not selected posts a LOCALE_CHANGE LocaleBus event carrying that pack on
 * the default EventBus. The adapter never changes selection itself, so the rows keep their old
 * check state until whoever handles the event updates the packs and rebinds.
 */
package com.quavotec.pfei.adapter.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.databinding.ItemLocaleBinding;
import com.quavotec.pfei.model.event.LocaleBus;
import com.quavotec.pfei.model.language.LocalePack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocaleAdapter extends RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder>
{

    /**
     * Held by reference, not copied, so the caller's edits appear once the adapter is notified.
     */
    private final List<LocalePack>         languagePackList;

    public LocaleAdapter(List<LocalePack> languagePackList)
    {
        this.languagePackList = languagePackList;
    }

    @Override
    public int getItemCount()
    {
        return languagePackList.size();
    }

    @Override
    public void onBindViewHolder(LocaleViewHolder holder, int position)
    {
        LocalePack localePack = languagePackList.get(position);

        holder.name.setText(localePack.getName());
        holder.check.setChecked(localePack.isSelected());
        // With click and focus off, taps fall through to the row listener instead of toggling the
        // box into a state the pack does not hold.
        holder.check.setClickable(false);
        holder.check.setFocusable(false);

        holder.itemView.setOnClickListener(v -> {
            // Tapping the current locale posts nothing, since there is nothing to change.
            if (localePack.isSelected()) return;

            // The single pack travels as a one-element array in the event payload.
            EventBus.getDefault().post(new LocaleBus<>(LocaleBus.Call.LOCALE_CHANGE, new LocalePack[]{localePack}));
        });
    }

    @Override
    public LocaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemLocaleBinding binding = ItemLocaleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new LocaleViewHolder(binding);
    }

    static class LocaleViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView name;
        private final CheckBox check;

        LocaleViewHolder(ItemLocaleBinding itemLocaleBinding)
        {
            super(itemLocaleBinding.getRoot());

            name = itemLocaleBinding.localeName;
            check = itemLocaleBinding.localeCheck;
        }
    }
}
