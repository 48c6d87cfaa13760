/*
 * Shared base for the app's screens: it fetches services in onCreate, styles the system bars in
 * onStart, and offers helpers for toolbars, snack bars, fragment transactions, dialogs,
 * notification permission and a notification channel. placeFragment(Fragment) and
 * findCurrentFragment depend on navigateId, which a subclass must override. The upgrade, offer,
 * app-upgrade and what's-new dialogs first check isStateDisallowed, so they are not shown once the
 * activity is finishing or its state is saved. snapshotKeys and checkBackupChange share
 * cachedSettingsKeys: a snapshot taken first is later compared with fresh keys, and a difference
 * triggers a refresh event and a settings push.
 */
package com.quavotec.pfei.base;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.backup.job.settings.PatchKeysJob;
import com.quavotec.pfei.api.backup.model.settings.SettingsKeys;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.menu.fragments.AppUpgradeFragment;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.purchase.dialog.PurchaseDialogFragment;
import com.quavotec.pfei.purchase.dialog.PurchaseOfferFragment;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.Severity;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.whatsnew.WhatsNewFragment;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public abstract class BaseActivity extends Hilt_BaseActivity {

    /**
     * Registered in a field initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires. The callback ignores the boolean result
     * and logs a fresh permission check instead.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            result -> Logger.i("Notification Permission Granted: %s", isNotificationPermissionGranted()));

    /**
     * configApi, preferenceApi and jobApi are injected. The other service fields stay null until
     * onCreate looks them up in AppServices, so they must not be used before then.
     */
    @Inject
    protected ConfigApi configApi;
    protected LocaleApi localeApi;
    protected BackupApi backupApi;
    protected DatabaseApi databaseApi;
    protected AccountApi accountApi;
    protected AccessApi accessApi;

    @Inject
    protected PreferenceApi preferenceApi;
    @Inject
    protected JobApi jobApi;
    /**
     * Baseline written by snapshotKeys. It stays null until that job's callback runs, and
     * checkBackupChange treats null as nothing to compare against.
     */
    private SettingsKeys cachedSettingsKeys;
    
    /**
     * Anchor view for both snack bar helpers. Until initSnackBar is called it is null, and both
     * helpers do nothing.
     */
    private View snackBarBaseView;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the bar styling is applied again each time
        // the screen returns to the foreground.
        styleNavigationAndStatusBar();
    }

    protected void styleNavigationAndStatusBar() {
        configApi.updateStatusBar(this);
        configApi.updateStatusBarColor(this, R.color.status_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any subclass inflates its layout, so vector drawables referenced from
        // resources can load through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        localeApi = AppServices.get(LocaleApi.class);
        backupApi = AppServices.get(BackupApi.class);
        databaseApi = AppServices.get(DatabaseApi.class);
        accountApi = AppServices.get(AccountApi.class);
        accessApi = AppServices.get(AccessApi.class);
        // preferenceApi is also injected, but this line replaces that value with the AppServices
        // instance.
        preferenceApi = AppServices.get(PreferenceApi.class);
        // Uses localeApi from the lookup above. A subclass that calls super.onCreate before
        // building its views gets the locale applied first.
        localeApi.apply(this);
    }
    
    protected void initSnackBar(View snackBarView) {
        snackBarBaseView = snackBarView;
    }

    public void showSnackBar(Severity severity, String message) {
        if (snackBarBaseView == null) {
            return;
        }

        // Short-lived bar. ERROR severity gets red text, and every other severity gets the normal
        // text color.
        Snackbar snackBar = Snackbar.make(snackBarBaseView, message, Snackbar.LENGTH_SHORT);
        snackBar.setTextColor(ContextCompat.getColor(this, severity == Severity.ERROR ? R.color.warn_red : R.color.textColor));
        snackBar.setBackgroundTint(ContextCompat.getColor(this, R.color.base_background));
        snackBar.show();
    }
    
    public void showActionSnackBar(String message, String actionText, Runnable callback) {
        if (snackBarBaseView == null) {
            return;
        }

        // LENGTH_INDEFINITE keeps the bar visible until the action is tapped or the bar is
        // dismissed or replaced. A null callback is allowed, and tapping the action still closes
        // the bar.
        Snackbar snackBar = Snackbar.make(snackBarBaseView, message, Snackbar.LENGTH_INDEFINITE);
        snackBar.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        snackBar.setBackgroundTint(ContextCompat.getColor(this, R.color.base_background));
        snackBar.setActionTextColor(ContextCompat.getColor(this, R.color.link));
        snackBar.setAction(actionText, view -> {
            if (callback != null) {
                callback.run();
            }
        });
        snackBar.show();
    }

    protected void setupToolbar(String title) {
        setupToolbar(title, false);
    }

    /**
     * Every toolbar view is optional, and missing ids are skipped. A null title leaves the current
     * text untouched. isTwoLine true allows wrapping onto exactly two lines, and false forces a
     * single line.
     */
    protected void setupToolbar(String title, boolean isTwoLine) {
        View view = findViewById(R.id.toolbar_home);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The home button goes through onBaseBackPressed, so it acts like system back and
            // honours any registered back callbacks.
            view.setOnClickListener(v -> onBaseBackPressed());
        }
        TextView titleText = findViewById(R.id.toolbar_title);
        if (titleText != null && title != null) {
            titleText.setText(title);
            titleText.setLines(isTwoLine ? 2 : 1);
            titleText.setSingleLine(!isTwoLine);
        }
        // Settings, delete and logout buttons call hooks that are empty here and that subclasses
        // override.
        view = findViewById(R.id.toolbar_settings);
        if (view != null) {
            view.setOnClickListener(v -> onToolbarSettings());
        }
        view = findViewById(R.id.toolbar_delete);
        if (view != null) {
            view.setOnClickListener(v -> onToolbarDelete());
        }
        view = findViewById(R.id.toolbar_logout);
        if (view != null) {
            view.setOnClickListener(v -> onToolbarLogout());
        }
    }

    /**
     * Unlike setupToolbar, there is no null check here: the layout must contain toolbar_options,
     * or this throws.
     */
    protected void showOptions() {
        findViewById(R.id.toolbar_options).setVisibility(View.VISIBLE);
    }

    public void showBackHome(boolean show) {
        View home = findViewById(R.id.toolbar_home);
        if (home != null) {
            home.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showLogout(boolean show) {
        View logout = findViewById(R.id.toolbar_logout);
        if (logout != null) {
            logout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same requirement as showOptions: toolbar_title must exist in the layout.
     */
    protected void centerTitle() {
        ((TextView) findViewById(R.id.toolbar_title))
                .setGravity(Gravity.CENTER);
    }

    /**
     * Also requires toolbar_title. title is set as given, including null.
     */
    public void setToolbarTitle(String title) {
        TextView homeTitle = findViewById(R.id.toolbar_title);
        homeTitle.setText(title);
    }

    protected void onToolbarSettings() {
    }

    protected void onToolbarDelete() {
    }

    protected void onToolbarLogout() {
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    public void placeFragment(Fragment fragment) {
        // Replaces the content of the navigateId container with fade animations and a back stack
        // entry, so back returns to the previous fragment.
        placeFragment(navigateId(), fragment, true, true);
    }

    protected void placeFragment(int layoutId, Fragment fragment, boolean addBackStack) {
        placeFragment(layoutId, fragment, addBackStack, false);
    }

    /**
     * Replaces whatever occupies layoutId. The four animations cover enter, exit, pop-enter and
     * pop-exit. commitAllowingStateLoss lets this run even after onSaveInstanceState, but the
     * change can then be lost if the activity is recreated from saved state.
     */
    protected void placeFragment(int layoutId, Fragment fragment, boolean addBackStack, boolean hasAnim) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (hasAnim) {
            transaction.setCustomAnimations(R.anim.fade_in_medium,
                    R.anim.fade_out_medium,
                    R.anim.fade_in_medium,
                    R.anim.fade_out_medium);
        }

        if (addBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.replace(layoutId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of what the container already holds instead of replacing it. It is
     * always animated and always put on the back stack, so back removes only the added fragment.
     */
    protected void addFragment(int layoutId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.fade_in_medium,
                R.anim.fade_out_medium,
                R.anim.fade_in_medium,
                R.anim.fade_out_medium);

        transaction.addToBackStack(null);

        transaction.add(layoutId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The default throws IllegalStateException. Any subclass that calls placeFragment(Fragment) or
     * findCurrentFragment must return its container id here.
     */
    protected int navigateId() {
        throw new IllegalStateException();
    }

    public void openUpgrade() {
        // Skipped on rapid repeated taps and when isStateDisallowed is true, because showing a
        // DialogFragment after state is saved throws IllegalStateException.
        if (configApi.isMultiTapDisallowed() || isStateDisallowed()) {
            return;
        }
        PurchaseDialogFragment purchaseDialogFragment = new PurchaseDialogFragment();
        purchaseDialogFragment.show(getSupportFragmentManager(), "purchase");
    }

    public void openOffer() {
        if (configApi.isMultiTapDisallowed() || isStateDisallowed()) {
            return;
        }
        PurchaseOfferFragment offerDialogFragment = new PurchaseOfferFragment();
        offerDialogFragment.show(getSupportFragmentManager(), "offer");
    }

    public void showAppUpgrade() {
        if (configApi.isMultiTapDisallowed() || isStateDisallowed()) {
            return;
        }
        AppUpgradeFragment upgradeDialogFragment = new AppUpgradeFragment();
        upgradeDialogFragment.show(getSupportFragmentManager(), "app_upgrade");
    }

    public void showWhatsNew() {
        // Also skipped when a fragment tagged whats_new is already attached, so repeated calls
        // don't stack copies of the dialog.
        if (configApi.isMultiTapDisallowed() || isStateDisallowed() || getSupportFragmentManager().findFragmentByTag("whats_new") != null) {
            return;
        }

        WhatsNewFragment whatsNewFragment = new WhatsNewFragment();
        whatsNewFragment.show(getSupportFragmentManager(), "whats_new");
    }

    /**
     * True when the activity is finishing, its fragment manager is destroyed, or its state is
     * already saved. In any of these states a normal fragment commit or dialog show is not
     * allowed.
     */
    protected boolean isStateDisallowed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return isFinishing() ||
                fragmentManager.isDestroyed() ||
                fragmentManager.isStateSaved();
    }

    public void removeFragment(Fragment fragment, boolean hasAnim) {
        if (fragment == null) {
            return;
        }

        // Exceptions from building or committing the removal are caught and dropped, so removal is
        // best-effort and the caller gets no signal of failure.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (hasAnim) {
                transaction.setCustomAnimations(R.anim.fade_in_medium,
                        R.anim.fade_out_medium,
                        R.anim.fade_in_medium,
                        R.anim.fade_out_medium);
            }
            transaction.remove(fragment)
                    .commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    protected Fragment findCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(navigateId());
    }

    protected int defineColor(ColorType colorType) {
        return UiUtils.defineColor(this, colorType);
    }

    public void showInfoDialog(String title, String message) {
        // Shows only an OK button. Colors of 0 keep the theme defaults, and the dialog stays
        // cancelable.
        showConfirmDialog(title, message, getString(android.R.string.ok), null, 0, 0, null, null, true);
    }

    public void showErrorDialog(String message) {
        // Error dialogs have no title and a single OK button. The six-argument overload supplies
        // default colors and cancelable true.
        showConfirmDialog(null, message, getString(android.R.string.ok), null, null, null);
    }

    public void showConfirmDialog(String title, String body, String okStr, String cancelStr,
                                  int color1, int color2, Runnable okRun, Runnable cancelRun) {
        showConfirmDialog(title, body, okStr, cancelStr, color1, color2, okRun, cancelRun, true);
    }

    public void showConfirmDialog(String title, String body, String okStr, String cancelStr,
                                  Runnable okRun, Runnable cancelRun) {
        showConfirmDialog(title, body, okStr, cancelStr, 0, 0, okRun, cancelRun, true);
    }

    /**
     * Every text is optional: a null or empty title or body is left out, and an empty label omits
     * that button. Each button dismisses the dialog before running its callback, and either
     * callback may be null.
     */
    public void showConfirmDialog(String title, String body, String okStr, String cancelStr,
                                  int color1, int color2,
                                  Runnable okRun, Runnable cancelRun,
                                  boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(body)) {
            builder.setMessage(body);
        }

        if (!TextUtils.isEmpty(okStr)) {
            builder.setPositiveButton(okStr, (v, which) -> {
                v.dismiss();
                if (okRun != null) {
                    okRun.run();
                }
            });
        }

        if (!TextUtils.isEmpty(cancelStr)) {
            builder.setNegativeButton(cancelStr, (v, which) -> {
                v.dismiss();
                if (cancelRun != null) {
                    cancelRun.run();
                }
            });
        }

        // With false, back presses and outside taps don't close the dialog, so only a button does.
        builder.setCancelable(cancelable);

        final AlertDialog dialog = builder.create();
        // Buttons can only be styled once the dialog is showing, so styling waits for the show
        // listener. Letter spacing is reset to 0 on both buttons, and a color of 0 keeps the theme
        // color.
        dialog.setOnShowListener(alert -> {
            Button defaultButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            defaultButton.setLetterSpacing(0.0f);
            if (color1 != 0) {
                defaultButton.setTextColor(color1);
            }

            Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            cancelButton.setLetterSpacing(0.0f);
            if (color2 != 0) {
                cancelButton.setTextColor(color2);
            }
        });

        dialog.show();
    }

    public void requestNotifications() {
        // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (API 33). On
        // earlier versions nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (!isNotificationPermissionGranted()) {
            // The outcome arrives in requestPermissionLauncher's callback, which only logs it.
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    private boolean isNotificationPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Before Android 13 there is no runtime grant for notifications, so they count as
            // allowed.
            return true;
        }

        return ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    protected void onBaseBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    protected boolean handlePopBackStack() {
        return handlePopBackStack(true);
    }

    /**
     * size counts the fragments attached to the fragment manager, not back stack entries. With
     * finish true, one or zero fragments finishes the activity; with finish false, only zero does.
     * Otherwise it asks for an asynchronous pop and returns true only when size was 1. For
     * example, finish false with size 1 pops and returns true, size 3 pops and returns false, and
     * finish true with size 1 finishes and returns true.
     */
    protected boolean handlePopBackStack(boolean finish) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean shouldFinishOnRoot = false;

        int size = fragmentManager.getFragments().size();

        if (size <= (finish ? 1 : 0)) {
            finish();
            return true;
        }

        fragmentManager.popBackStack();
        shouldFinishOnRoot = size == 1;
        Logger.i("Pop stack size: [%d]", size);

        return shouldFinishOnRoot;
    }

    protected void showGenderDialog(Observer<GenderType> observer) {
        // Not cancelable, so the dialog closes only when one of the two choices is tapped.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();

        View viewLayout = LayoutInflater.from(this).inflate(R.layout.dialog_gender, null);
        dialog.setView(viewLayout);

        ImageView image = viewLayout.findViewById(R.id.gender_image_male);
        image.setImageResource(R.drawable.position_stand_m);
        // The observer receives the choice before the dialog is dismissed; the female option below
        // follows the same pattern.
        viewLayout.findViewById(R.id.gender_male).setOnClickListener(v -> {
            observer.onChanged(GenderType.MALE);
            dialog.dismiss();
        });

        image = viewLayout.findViewById(R.id.gender_image_female);
        image.setImageResource(R.drawable.position_stand_f);
        viewLayout.findViewById(R.id.gender_female).setOnClickListener(v -> {
            observer.onChanged(GenderType.FEMALE);
            dialog.dismiss();
        });

        dialog.show();
    }

    protected void configChannel(Context context, String channelName) {
        // Notification channels exist only from Android 8 (API 26), and earlier versions skip
        // this. The channel id is fixed, so repeated calls target the same channel; creating an
        // existing channel again updates its name but keeps the importance the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelS = new NotificationChannel(
                    "com.quavotec.pfei.reminder.channel",
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channelS.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channelS.setImportance(NotificationManager.IMPORTANCE_HIGH);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(channelS);
            }
        }
    }

    /**
     * Fetches the current settings keys and stores them as the baseline for checkBackupChange, so
     * it should run before settings are edited. Until the job calls back, checkBackupChange still
     * sees null and reports no change.
     */
    protected void snapshotKeys() {
        jobApi.postJob(new PatchKeysJob(this, keys -> {
            setSettingsKeysCache(keys);
            Logger.i("Cache settings keys before modification.");
        }));
    }

    private void setSettingsKeysCache(SettingsKeys keys) {
        cachedSettingsKeys = keys;
    }

    protected void checkBackupChange(Observer<Boolean> callback) {
        // With no snapshot, it reports false at once and posts no job.
        if (cachedSettingsKeys == null) {
            callback.onChanged(false);
            return;
        }

        // Fetches the keys again and compares them on the UI thread, so the cache and the callback
        // are touched on the main thread.
        jobApi.postJob(new PatchKeysJob(this, keys -> runOnUiThread(() -> {
            // When the keys differ, the cache is updated first, so a later check without further
            // edits reports false and does not push again. A REFRESH event is then posted and the
            // settings are pushed.
            boolean settingsHaveChanged = !cachedSettingsKeys.equals(keys);
            if (settingsHaveChanged) {
                setSettingsKeysCache(keys);
                Logger.i("Settings keys have changed. Push settings.");
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
                backupApi.pushSettings(null);
            }
            if (callback != null) {
                callback.onChanged(settingsHaveChanged);
            }
        })));
    }
}
