/*
 * Reset screen: the list rows come from every ResetMenu value, and a separate row switches back to
 * the quick workouts. Each action asks for confirmation and then changes state through the
 * singleton managers. It then posts a home REFRESH event on EventBus and shows a toast; most paths
 * also push the settings to the backup. The full reset runs the results deletion first, resets
 * targets and levels in its callback, and closes the screen with a result code.
 */
package com.quavotec.pfei.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.bonus.BonusManager;
import com.quavotec.pfei.databinding.ActivityResetBinding;
import com.quavotec.pfei.databinding.ItemResetBinding;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.adapter.MenuDivider;
import com.quavotec.pfei.menu.entities.ResetMenu;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.settings.adapter.ResetAdapter;
import com.quavotec.pfei.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class ResetActivity extends BaseActivity implements ResetAdapter.ResetCallback {

    /**
     * Kept as a field because updateQuickReset needs the quick-reset card after onCreate has
     * returned.
     */
    private ActivityResetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(getString(R.string.reset_));

        binding.resetList.setLayoutManager(new LinearLayoutManager(this));
        binding.resetList.addItemDecoration(new MenuDivider(this));

        // The adapter gets this activity as its callback, so a tap on a row arrives in onReset
        // with that row's ResetMenu value.
        ResetAdapter adapter = new ResetAdapter(ResetMenu.values(), this);
        binding.resetList.setAdapter(adapter);

        setupQuickReset();
    }

    /**
     * Sets up the quick-strengthening reset row and refreshes its visibility.
     */
    private void setupQuickReset() {
        ItemResetBinding reset = binding.resetQuick;
        reset.resetTitle.setText(R.string.quick_strengthening);
        reset.resetSubTitle.setText(R.string.reset_quick_description);
        reset.resetBtn.setText(R.string.reset_plan);
        reset.resetBtn.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.accent)));
        reset.resetBtn.setOnClickListener(v -> confirmQuickReset());
        updateQuickReset();
    }

    /** The row is hidden while the quick workouts are already in play. */
    private void updateQuickReset() {
        // Called again after resetToQuick, so the row disappears once the switch has happened.
        binding.resetQuickCard.setVisibility(isPlayingQuick() ? View.GONE : View.VISIBLE);
    }

    private static boolean isPlayingQuick() {
        final CustomSessionManager customManager = CustomSessionManager.getInstance();
        // Quick workouts count as playing only when the free selection is active and neither
        // custom basic nor advanced sessions are enabled.
        return SessionStateManager.getInstance().isFreeSelected()
                && !customManager.isCustomBasicEnabled()
                && !customManager.isAdvancedSessionsEnabled();
    }

    private void confirmQuickReset() {
        // The cancel action is null, so declining changes nothing.
        showConfirmDialog(getString(R.string.plan_replace_title),
                getString(R.string.plan_replace_warning),
                getString(R.string._continue),
                getString(R.string.cancel),
                this::resetToQuick,
                null);
    }

    /** Switches back to the quick workouts and drops any custom selection. */
    private void resetToQuick() {
        final SessionStateManager stateManager = SessionStateManager.getInstance();
        // Drops the free level and marks the plan as selected before clearing the custom
        // selection. updateQuickReset then re-reads the resulting state.
        stateManager.dropFreeLevel();
        stateManager.markPlanSelected();
        CustomSessionManager.getInstance().dropCustomSelection();

        Logger.i("Reset: moved to the quick workouts on request.");
        refreshHome();
        showCompleted(true);
        updateQuickReset();
    }

    @Override
    public void onReset(ResetMenu resetMenu) {
        // Only the results reset passes false to showCompleted, so it skips the settings push. A
        // ResetMenu value without a case here does nothing.
        switch (resetMenu) {
            case RESET_LEVELS:
                showActionConfirmDialog(() -> {
                    resetLevels();
                    refreshHome();
                    showCompleted(true);
                }, getString(R.string.reset_confirm_levels));
                break;
            case RESET_TARGETS:
                showActionConfirmDialog(() -> {
                    resetTargets();
                    refreshHome();
                    showCompleted(true);
                }, getString(R.string.reset_confirm_targets));
                break;
            case RESET_RESULTS:
                // The refresh and toast run inside deleteAllResults' callback, so they happen only
                // after the deletion has reported back.
                showActionConfirmDialog(() -> deleteAllResults(isSuccess -> {
                    refreshHome();
                    showCompleted(false);
                }), getString(R.string.reset_confirm_results));
                break;
            case RESET_ALL:
                showOverallResetConfirmation();
                break;
        }
    }

    private void deleteAllResults(Observer<Boolean> observer) {
        // Backup results are deleted and earned bonuses cleared whatever isSuccess reports. The
        // observer is always given true.
        ResultsManager.getInstance().deleteAllResults(isSuccess -> {
            Logger.i("Push deleted: %s", isSuccess);
            backupApi.deleteAllResults();
            BonusManager bonusManager = new BonusManager();
            bonusManager.clearEarned();
            // Posted to the main thread so the observer can touch views and show toasts, whatever
            // thread the manager's callback ran on.
            runOnUiThread(() -> {
                if (observer != null) {
                    observer.onChanged(true);
                }
            });
        });
    }

    private void resetLevels() {
        // Sets the active positions to 0 and 0.
        SessionStateManager.getInstance().selectActivePositions(0, 0);
    }

    private void resetAll(final Observer<Boolean> observer) {
        // Targets and levels are reset only after the results deletion calls back. The observer is
        // not null-checked here, so callers must pass one.
        deleteAllResults(isSuccessful -> {
            resetTargets();
            resetLevels();
            observer.onChanged(true);
        });
    }

    private void resetTargets() {
        final TargetManager manager = TargetManager.getInstance();
        manager.deepTargetReset();
        // The start time is stamped after the deep reset, so targets are counted from the moment
        // of the reset.
        manager.setTargetsStartTime(System.currentTimeMillis());
    }

    private void showOverallResetConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.reset_complete))
                .setMessage(R.string.reset_confirm_all)
                .setPositiveButton(getString(R.string.reset_), (dialog, which) -> resetAll(result -> {
                    refreshHome();
                    showCompleted(true);
                    dialog.dismiss();
                    // The result code is handed to the launching activity before the screen
                    // closes.
                    setResult(MenuActivity.FINISH_MENU_CODE);
                    finish();
                }))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        // The button colors are applied in the show listener because AlertDialog buttons are only
        // created once the dialog is shown.
        dialog.setOnShowListener(d -> {
            final int accent = defineColor(ColorType.ACCENT);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accent);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accent);
        });
        dialog.show();
    }

    private void showActionConfirmDialog(Runnable actionToComplete, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.reset_), (dialog, which) -> {
                    actionToComplete.run();
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            final int accent = defineColor(ColorType.ACCENT);
            // Each button is null-checked before it is colored.
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accent);
            }
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accent);
            }
        });
        dialog.show();
    }

    /**
     * Confirms the reset and, when requested, pushes the settings to the backup.
     *
     * @param pushSettings whether to push the settings to the backup
     */
    private void showCompleted(final boolean pushSettings) {
        Toast.makeText(this, R.string.reset_completed, Toast.LENGTH_SHORT).show();
        // Pushes the settings only when asked, with null as the argument.
        if (pushSettings) {
            backupApi.pushSettings(null);
        }
    }

    private void refreshHome() {
        // Posts a REFRESH HomeEvent on the default EventBus for its subscribers.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
    }

}
