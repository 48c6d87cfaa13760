/*
 * Edits a list of PhaseWithError rows in place. Each row binds a phase's name, duration,
 * auto-change switch, direction tabs, "by" and "every" amounts, colour and sound, and every
 * listener writes the user's change straight back into that same phase object. On each bind the
 * holder's previous text watchers, switch listener and tab listener are detached before the stored
 * values are shown, then new ones bound to the current phase are attached. This keeps a recycled
 * row from writing one phase's values into another and stops the bind itself from causing writes.
 * Error flags on PhaseWithError add a red asterisk to the matching label and are read only during
 * binding.
 */
package com.quavotec.pfei.custom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.databinding.DialogNumberPickerBinding;
import com.quavotec.pfei.databinding.ItemPhaseBinding;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.settings.adapter.ColourSelectorAdapter;
import com.quavotec.pfei.settings.adapter.SoundSelectorAdapter;
import com.quavotec.pfei.utils.PhaseUtil;
import com.quavotec.pfei.view.styled.StyledEditText;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;

import java.util.List;

public class PhaseAdapter extends RecyclerView.Adapter<PhaseAdapter.ViewHolder> {

    /**
     * The caller's list; its phases are changed directly by the row listeners, so the caller reads
     * edits from the same objects.
     */
    private final List<PhaseWithError> mData;
    /**
     * Called by the delete button; it is not null-checked, so it must be set through
     * setRemoveListener before a deletable row is tapped.
     */
    private ItemRemovedListener itemRemovedListener;
    private final Context context;

    private final PreferenceApi preferenceApi;
    /**
     * Plays a short preview when a phase's sound is changed in a row.
     */
    private final SoundManager soundPlayer;

    /**
     * The context is cast to Activity when a number picker opens, so it must be an Activity.
     */
    public PhaseAdapter(Context context, List<PhaseWithError> data) {
        this.context = context;
        this.mData = data;
        preferenceApi = AppServices.get(PreferenceApi.class);
        soundPlayer = new SoundManager(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhaseBinding binding = ItemPhaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PhaseWithError phase = mData.get(position);
        // The label uses a format string with the 1-based position, e.g. position 2 gives phase
        // number 3.
        holder.phaseText.setText(String.format(context.getString(R.string.phase), position + 1));
        // Positions 0 and 1 can never be deleted, so at least two phases stay. The click passes
        // the position captured at bind time.
        if (position > 1) {
            holder.deletePhase.setVisibility(View.VISIBLE);
            holder.deletePhase.setOnClickListener(v -> itemRemovedListener.onItemRemove(position));
        } else {
            holder.deletePhase.setVisibility(View.GONE);
        }
        // A flagged field gets a red "*" before its label; otherwise the plain label is shown.
        holder.nameText.setText(phase.isNameError ? Html.fromHtml("<font color='red'>*</font> " + context.getString(R.string.display_text)) : context.getString(R.string.display_text));
        // Detaching before setText stops the old watcher, which still points at the previously
        // bound phase, from receiving the new text.
        holder.nameEdit.removeTextChangedListener(holder.nameWatcher);
        holder.nameEdit.setText(phase.getName());
        // The new watcher is kept in the holder so the next bind can detach it.
        holder.nameEdit.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*empty*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phase.setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { /*empty*/ }
        });
        holder.durationText.setText(phase.isDurationError ? Html.fromHtml("<font color='red'>*</font> " + context.getString(R.string.duration)) : context.getString(R.string.duration));
        holder.durationEdit.removeTextChangedListener(holder.durationWatcher);
        // A stored 0 is shown as an empty field, and the watcher maps empty text back to 0, so the
        // two stay consistent.
        holder.durationEdit.setText(phase.getDuration() == 0 ? "" : String.valueOf(phase.getDuration()));
        // Opens a picker dialog instead of relying on typed text; the same pattern is repeated for
        // "by" and "every".
        holder.durationEdit.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            DialogNumberPickerBinding binding = DialogNumberPickerBinding.inflate(((Activity) context).getLayoutInflater(), null, false);
            builder.setView(binding.getRoot());
            // Picked values run from 1 to 99, so the picker never yields 0.
            binding.numberPicker.setMinValue(1);
            binding.numberPicker.setMaxValue(99);
            AlertDialog dialog = builder.create();
            dialog.setTitle(context.getString(R.string.duration));
            // OK writes the text, which the watcher converts into the duration, and also sets the
            // duration directly to the same value.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog1, which) -> {
                holder.durationEdit.setText(String.valueOf(binding.numberPicker.getValue()));
                phase.setDuration(binding.numberPicker.getValue());
            });
            // Cancel closes the dialog and leaves text and phase unchanged.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, id) -> {});
            dialog.show();
        });
        holder.durationEdit.addTextChangedListener(holder.durationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*empty*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text stores 0; any other text is parsed as an integer, e.g. "12" stores
                // 12.
                phase.setDuration(TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) { /*empty*/ }
        });
        holder.byRepsText.setText(phase.isByError ? Html.fromHtml("<font color='red'>*</font> " + context.getString(R.string.by)) : context.getString(R.string.by));
        holder.byRepsEdit.removeTextChangedListener(holder.byWatcher);
        // Same 0-as-empty mapping as the duration field, for the auto-change step.
        holder.byRepsEdit.setText(phase.getAutoChangeBy() == 0 ? "" : String.valueOf(phase.getAutoChangeBy()));
        holder.byRepsEdit.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            DialogNumberPickerBinding binding = DialogNumberPickerBinding.inflate(((Activity) context).getLayoutInflater(), null, false);
            builder.setView(binding.getRoot());
            binding.numberPicker.setMinValue(1);
            binding.numberPicker.setMaxValue(99);
            AlertDialog dialog = builder.create();
            dialog.setTitle(context.getString(R.string.by_title));
            // Only the text is set here; the "by" watcher then stores the parsed value in the
            // phase.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog1, which) -> {
                holder.byRepsEdit.setText(String.valueOf(binding.numberPicker.getValue()));
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, id) -> {});
            dialog.show();
        });
        holder.byRepsEdit.addTextChangedListener(holder.byWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*empty*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the auto-change amount, with empty text giving 0.
                phase.setAutoChangeBy(TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) { /*empty*/ }
        });
        holder.everyRepsText.setText(phase.isEveryError ? Html.fromHtml("<font color='red'>*</font> " + context.getString(R.string.every)) : context.getString(R.string.every));
        holder.everyRepsEdit.removeTextChangedListener(holder.everyWatcher);
        // Same 0-as-empty mapping, for how often the auto-change applies.
        holder.everyRepsEdit.setText(phase.getAutoChangeEvery() == 0 ? "" : String.valueOf(phase.getAutoChangeEvery()));
        holder.everyRepsEdit.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            DialogNumberPickerBinding binding = DialogNumberPickerBinding.inflate(((Activity) context).getLayoutInflater(), null, false);
            builder.setView(binding.getRoot());
            binding.numberPicker.setMinValue(1);
            binding.numberPicker.setMaxValue(99);
            AlertDialog dialog = builder.create();
            dialog.setTitle(context.getString(R.string.every_title));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog1, which) -> {
                // Only the text is set; the "every" watcher then stores the value.
                holder.everyRepsEdit.setText(String.valueOf(binding.numberPicker.getValue()));
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, id) -> {});
            dialog.show();
        });
        holder.everyRepsEdit.addTextChangedListener(holder.everyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*empty*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the auto-change interval, with empty text giving 0.
                phase.setAutoChangeEvery(TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) { /*empty*/ }
        });
        // Clearing the listener first stops setChecked from writing back to the phase or to
        // whichever phase this holder showed before.
        holder.autoChangeSwitch.setOnCheckedChangeListener(null);
        holder.autoChangeSwitch.setChecked(phase.isAutoChange());
        holder.autoChangeLayout.setVisibility(phase.isAutoChange() ? View.VISIBLE : View.GONE);
        // The hidden detail layout is shown or hidden with the switch, and the phase flag follows
        // it.
        holder.autoChangeSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            holder.autoChangeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            phase.setAutoChange(isChecked);
        });
        // Removing the old listener first stops the programmatic select from changing the
        // direction of any phase.
        holder.autoChangeTab.removeOnTabSelectedListener(holder.tabListener);
        // Tab 0 means increase and tab 1 means decrease; a missing tab leaves the current
        // selection as it is.
        TabLayout.Tab tabAt = holder.autoChangeTab.getTabAt(phase.isIncrease() ? 0 : 1);
        if (tabAt != null) {
            tabAt.select();
        }
        holder.autoChangeTab.addOnTabSelectedListener(holder.tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection changes write; reselecting the same tab keeps the value.
                phase.setIncrease(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { /*empty*/ }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { /*empty*/ }
        });

        // A new adapter is created on each bind. The spinner position is used directly as the
        // colour code.
        ColourSelectorAdapter colourAdapter = new ColourSelectorAdapter(context);
        holder.colorSpinner.setAdapter(colourAdapter);
        holder.colorSpinner.setSelection(phase.getColor());
        // Attached after setSelection, so if the spinner reports the bound position it only stores
        // the value already there.
        holder.colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                phase.setColor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { /*empty*/ }
        });

        SoundSelectorAdapter soundAdapter = new SoundSelectorAdapter(context);
        holder.soundSpinner.setAdapter(soundAdapter);
        // The sound code is used directly as the spinner position.
        holder.soundSpinner.setSelection(phase.getSound());
        holder.soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skipping an unchanged position stops a preview from playing when the spinner
                // reports the bound selection; only a real change stores the new code and previews
                // it.
                if (phase.getSound() == position) return;
                phase.setSound(position);
                soundPlayer.playPhasePreview(preferenceApi, PhaseUtil.getSoundTypeByCode(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { /*empty*/ }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Must be called before a deletable row is tapped.
     */
    public void setRemoveListener(ItemRemovedListener listener) {
        this.itemRemovedListener = listener;
    }

    public interface ItemRemovedListener {
        void onItemRemove(int position);
    }

    /**
     * Keeps view references and the listeners attached by the last bind, which the next bind
     * detaches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        StyledTextView phaseText;
        View deletePhase;
        StyledTextView nameText;
        StyledEditText nameEdit;
        StyledTextView durationText;
        StyledEditText durationEdit;
        StyledSwitch autoChangeSwitch;
        View autoChangeLayout;
        TabLayout autoChangeTab;
        StyledTextView byRepsText;
        StyledEditText byRepsEdit;
        StyledTextView everyRepsText;
        StyledEditText everyRepsEdit;
        Spinner colorSpinner;
        Spinner soundSpinner;
        /**
         * These stay null until the first bind stores them.
         */
        TextWatcher nameWatcher;
        TextWatcher durationWatcher;
        TextWatcher byWatcher;
        TextWatcher everyWatcher;
        TabLayout.OnTabSelectedListener tabListener;

        ViewHolder(ItemPhaseBinding binding) {
            super(binding.getRoot());
            this.phaseText = binding.phaseText;
            this.deletePhase = binding.phaseDelete;
            this.nameText = binding.nameText;
            this.nameEdit = binding.nameEdit;
            this.durationText = binding.durationText;
            this.durationEdit = binding.durationEdit;
            this.autoChangeSwitch = binding.autoChangeSwitch;
            this.autoChangeLayout = binding.autoChangeLayout;
            this.autoChangeTab = binding.autoChangeTab;
            this.byRepsText = binding.byRepsText;
            this.byRepsEdit = binding.byRepsEdit;
            this.everyRepsText = binding.everyRepsText;
            this.everyRepsEdit = binding.everyRepsEdit;
            this.colorSpinner = binding.colorSpinner;
            this.soundSpinner = binding.soundSpinner;
        }
    }

    /**
     * A Phase with four validation flags that start as false. The adapter reads them through the
     * private fields when building labels.
     */
    public static class PhaseWithError extends Phase {

        private boolean isNameError;
        private boolean isDurationError;
        private boolean isByError;
        private boolean isEveryError;

        public PhaseWithError() {
            super();
        }

        /**
         * Fills this object from the given phase through update, with all error flags false.
         */
        public PhaseWithError(Phase phase) {
            update(phase);
        }

        /**
         * The adapter reads the flags only in onBindViewHolder, so the row must be rebound for a
         * changed flag to show.
         */
        public void setNameError(boolean nameError) {
            isNameError = nameError;
        }

        public void setDurationError(boolean durationError) {
            isDurationError = durationError;
        }

        public void setByError(boolean byError) {
            isByError = byError;
        }

        public void setEveryError(boolean everyError) {
            isEveryError = everyError;
        }
    }
}
