/*
 * Settings menu screen that lists MenuType rows in sections and opens each chosen item as a
 * fragment inside this activity, as another activity, or as an activity launched for a result.
 * MenuType choices and purchase or info notices arrive as EventBus events. The activity registers
 * for those events in onCreate and unregisters in onDestroy. Callers can open the full list, only
 * the exercise section (openSessionSettings), or one MenuType directly (startWithConfigurations),
 * which skips building the list. Placing an info fragment hides the list, and the back callback
 * shows it again after a successful pop.
 */
package com.quavotec.pfei.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.account.AccountActivity;
import com.quavotec.pfei.base.event.InfoBus;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.bonus.BonusManager;
import com.quavotec.pfei.bonus.model.BonusPackType;
import com.quavotec.pfei.custom.CustomSessionActivity;
import com.quavotec.pfei.databinding.ActivityMenuBinding;
import com.quavotec.pfei.home.fragments.HomeOrderFragment;
import com.quavotec.pfei.menu.adapter.MenuSectionAdapter;
import com.quavotec.pfei.menu.entities.MenuImpl;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.menu.fragments.BonusListFragment;
import com.quavotec.pfei.menu.fragments.DebugFragment;
import com.quavotec.pfei.menu.fragments.HowToFragment;
import com.quavotec.pfei.menu.fragments.InfoTextFragment;
import com.quavotec.pfei.menu.fragments.IntroWorkoutsFragment;
import com.quavotec.pfei.menu.fragments.MiscellaneousFragment;
import com.quavotec.pfei.menu.fragments.OtherAppsFragment;
import com.quavotec.pfei.menu.fragments.PartnerFragment;
import com.quavotec.pfei.menu.fragments.PrescribedFragment;
import com.quavotec.pfei.menu.fragments.ShareFragment;
import com.quavotec.pfei.menu.pro.ProFragment;
import com.quavotec.pfei.menu.support.SupportActivity;
import com.quavotec.pfei.model.type.HowToType;
import com.quavotec.pfei.plans.WorkoutPlanActivity;
import com.quavotec.pfei.progress.ProgressFragment;
import com.quavotec.pfei.reminder.ReminderActivity;
import com.quavotec.pfei.results.streaks.StreakSettingsFragment;
import com.quavotec.pfei.session.fragments.BookModeFragment;
import com.quavotec.pfei.settings.GraphicActivity;
import com.quavotec.pfei.settings.ResetActivity;
import com.quavotec.pfei.settings.SoundActivity;
import com.quavotec.pfei.settings.TargetsActivity;
import com.quavotec.pfei.settings.fragments.DiscreetFragment;
import com.quavotec.pfei.settings.fragments.LocaleFragment;

import java.io.Serializable;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends Hilt_MenuActivity {

    /**
     * Key for a boolean extra; when it is true, buildMenuList keeps only the exercise section.
     */
    private static final String SESSION_SETTINGS_KEY = "session.settings.key";
    /**
     * Result code that makes this menu finish when it comes back through activityResultLauncher,
     * which only the RESET item uses.
     */
    public static final int FINISH_MENU_CODE = 324;
    public static final int COLOR_REFRESH_CODE = 234;
    private ActivityMenuBinding binding;
    /**
     * True when the activity was started with a MenuType extra. In that case the list is never
     * built, and FAQ, HOW_TO_KEGEL and PROGRESS are placed with isBack false.
     */
    private boolean isForceLoad = false;
    private boolean isSessionSettings = false;

    /**
     * The MenuType travels as a Serializable extra keyed by its canonical class name, the same key
     * that onCreate checks and reads.
     */
    public static void startWithConfigurations(Context context, MenuType menuType) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra(MenuType.class.getCanonicalName(), menuType);
        context.startActivity(intent);
    }

    /**
     * Opens the same menu but restricted to the exercise section, through the SESSION_SETTINGS_KEY
     * flag.
     */
    public static void openSessionSettings(Context context) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra(SESSION_SETTINGS_KEY, true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Registration happens before the early return below, so onDestroy's unregister always
        // pairs with it on both paths.
        EventBus.getDefault().register(this);

        initSnackBar(binding.menuContent);
        setupToolbar(getString(R.string.settings));

        Intent intent = getIntent();
        isSessionSettings = intent.getBooleanExtra(SESSION_SETTINGS_KEY, false);

        // The assignment records whether a MenuType extra is present. If so, that item opens at
        // once and onCreate returns, so this path gets no layout manager, no adapter and no back
        // callback.
        if (isForceLoad = intent.hasExtra(MenuType.class.getCanonicalName())) {
            onInfoEvent(((MenuType) intent.getSerializableExtra(MenuType.class.getCanonicalName())));
            return;
        }

        binding.menuRecycle.setLayoutManager(new LinearLayoutManager(this));

        buildMenuList();
        snapshotKeys();

        // The callback is enabled from the start, so every back press runs checkBackupChange first
        // and only then handleBackAction.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                checkBackupChange(b -> handleBackAction());
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> e) {
        // The adapter is null on the direct-open path, hence the check; a successful restore
        // redraws every row.
        if (e.getCall() == PurchaseEvent.Call.SUCCESS_RESTORE && binding.menuRecycle.getAdapter() != null) {
            binding.menuRecycle.getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(InfoBus<?> infoBus) {
        switch (infoBus.getCall()) {
            case PRO_PAGE:
                placeInfoFragment(new ProFragment());
                break;
            case DISCREET_PREVIEW:
                // The preview goes into the overlap container through placeFragment directly, so
                // the menu list stays visible underneath.
                placeFragment(R.id.menu_overlap_container, BookModeFragment.asPreviewDemo(), true, true);
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(MenuImpl<?> menuTypeImpl) {
        // The cast requires every MenuImpl posted here to be a MenuType; any other implementation
        // throws ClassCastException.
        MenuType menuType = (MenuType) menuTypeImpl;
        Intent intent = null;
        // Only HOW_TO_PAGES clears this flag; every other case ignores it.
        boolean isAddStack = true;
        switch (menuType) {
            case STREAKS:
                placeInfoFragment(new StreakSettingsFragment());
                break;
            case FAQ:
                Fragment infoFragment = InfoTextFragment.instance(menuType);
                // On the direct-open path isForceLoad is true, so the fragment is placed with
                // isBack false.
                placeInfoFragment(infoFragment, !isForceLoad);
                break;
            case SUPPORT:
                startActivity(new Intent(this, SupportActivity.class));
                break;
            case PRO:
                placeInfoFragment(new ProFragment());
                break;
            case OTHER_APPS:
                placeInfoFragment(new OtherAppsFragment());
                break;
            case HOW_TO_KEGEL:
                placeInfoFragment(new IntroWorkoutsFragment(), !isForceLoad);
                break;
            case PROGRESS:
                placeInfoFragment(new ProgressFragment(), !isForceLoad);
                break;
            case ACCOUNT:
                intent = new Intent(this, AccountActivity.class);
                break;
            case BONUS_STRENGTH:
                placeInfoFragment(BonusListFragment.instance(BonusPackType.ED));
                break;
            case BONUS_STAMINA:
                placeInfoFragment(BonusListFragment.instance(BonusPackType.PE));
                break;
            case HOW_TO_PAGES:
                // The HowToType extra is read from the launching intent. With no extra, the INFO
                // page opens with back-stack entry. With, say, a HowToType passed in, that page
                // opens and isAddStack becomes false.
                Serializable serializableExtra = getIntent().getSerializableExtra(HowToType.class.getCanonicalName());
                HowToType howToType;
                if (serializableExtra == null) {
                    howToType = HowToType.INFO;
                } else {
                    howToType = (HowToType) serializableExtra;
                    isAddStack = false;
                }
                placeInfoFragment(HowToFragment.instance(howToType), isAddStack);
                break;
            case PRESCRIBED:
                placeInfoFragment(new PrescribedFragment());
                break;
            case REMINDER:
                intent = new Intent(this, ReminderActivity.class);
                break;
            case PARTNER:
                placeInfoFragment(new PartnerFragment());
                break;
            case WORKOUT_PLANS:
                // This launcher rebuilds the whole list when the plan screen returns, whatever its
                // result code.
                workoutPlanLauncher.launch(new Intent(this, WorkoutPlanActivity.class));
                break;
            case SHARE:
                placeInfoFragment(new ShareFragment());
                break;
            case LANGUAGE:
                placeInfoFragment(new LocaleFragment());
                break;
            case RESET:
                // Launched for a result so that ResetActivity can close this menu (code 324) or
                // force the rows to redraw (code 234).
                activityResultLauncher.launch(new Intent(this, ResetActivity.class));
                break;
            case EDIT_DASHBOARD:
                placeInfoFragment(new HomeOrderFragment());
                break;
            case CUSTOM:
                startActivity(new Intent(this, CustomSessionActivity.class));
                break;
            case GRAPHIC_CUES:
                intent = new Intent(this, GraphicActivity.class);
                break;
            case SOUND_AND_VIBRATION:
                intent = new Intent(this, SoundActivity.class);
                break;
            case TARGET:
                intent = new Intent(this, TargetsActivity.class);
                break;
            case MISC:
                placeInfoFragment(new MiscellaneousFragment());
                break;
            case DISCRETE:
                placeInfoFragment(new DiscreetFragment());
                break;
            case DEBUG:
                placeInfoFragment(new DebugFragment());
                break;
        }
        // Cases that only set intent share this single start. Enum values without a case, such as
        // HOW_TO_SLIDES or HEALTH, do nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Both launchers are registered in field initializers, so registration happens while the
     * activity is being constructed, which registerForActivityResult requires (before the STARTED
     * state).
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == FINISH_MENU_CODE) {
                    finish();
                } else if (result.getResultCode() == COLOR_REFRESH_CODE && binding.menuRecycle.getAdapter() != null) {
                    binding.menuRecycle.getAdapter().notifyDataSetChanged();
                }
            });

    private final ActivityResultLauncher<Intent> workoutPlanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> buildMenuList());

    @Override
    protected int navigateId() {
        // placeInfoFragment uses this container id for every info fragment.
        return R.id.menu_container;
    }

    /**
     * A new adapter is built on each call, so the list reflects the current bonus visibility and
     * plan state. For example, after returning from WorkoutPlanActivity the list is rebuilt.
     */
    private void buildMenuList() {
        LinkedList<LinkedList<MenuType>> listMenu = new LinkedList<>();
        if (isSessionSettings) {
            listMenu.add(MenuType.EXERCISE.patchSection());
        } else {
            listMenu.addAll(MenuType.EXERCISE.patchAllSections());
        }
        // Both filters change the section lists in place before the adapter sees them.
        filterBonusItems(listMenu);
        filterRetiredItems(listMenu);
        MenuSectionAdapter<MenuType> adapter = new MenuSectionAdapter<>(listMenu);
        binding.menuRecycle.setAdapter(adapter);
    }

    /**
     * FAQ still has a case in onInfoEvent but is dropped from the list, so it is reachable only
     * through startWithConfigurations.
     */
    private void filterRetiredItems(LinkedList<LinkedList<MenuType>> listMenu) {
        for (LinkedList<MenuType> sectionList : listMenu) {
            sectionList.remove(MenuType.FAQ);
            // This menu opens no screen for these two.
            sectionList.remove(MenuType.HOW_TO_SLIDES);
            sectionList.remove(MenuType.HEALTH);
        }
    }


    private void filterBonusItems(LinkedList<LinkedList<MenuType>> listMenu) {
        BonusManager bonusManager = new BonusManager();
        // PE visibility controls BONUS_STAMINA and ED visibility controls BONUS_STRENGTH, matching
        // the BonusListFragment mapping in onInfoEvent.
        boolean isStamina = bonusManager.isVisible(BonusPackType.PE);
        boolean isStrength = bonusManager.isVisible(BonusPackType.ED);
        for (LinkedList<MenuType> section : listMenu) {
            if (!isStamina) {
                // LinkedList.remove(Object) removes only the first occurrence, so a section
                // holding the item twice would keep one copy.
                section.remove(MenuType.BONUS_STAMINA);
            }
            if (!isStrength) {
                section.remove(MenuType.BONUS_STRENGTH);
            }
        }
    }

    private void placeInfoFragment(Fragment fragment) {
        placeInfoFragment(fragment, true);
    }

    /**
     * The list is hidden first so that the fragment in menu_container is shown alone;
     * handleBackAction makes the list visible again.
     */
    private void placeInfoFragment(Fragment fragment, boolean isBack) {
        binding.menuRecycle.setVisibility(View.GONE);
        placeFragment(navigateId(), fragment, isBack, true);
    }

    private void handleBackAction() {
        // The list reappears only when handlePopBackStack(false) returns true; otherwise its
        // visibility stays as it was.
        if (handlePopBackStack(false)) {
            binding.menuRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, which runs on every path, so the bus holds no
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
