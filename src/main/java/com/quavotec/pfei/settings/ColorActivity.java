/*
 * Lets the user pick one of six app colors: tapping a row previews that color on the toolbar and
 * background at once, and the choice is saved only if it is green or the user is premium. Rows and
 * their radio buttons share integer tags 1 to 6, set in onCreate, which onClick reads back into
 * selectedColorPosition. A non-premium pick of another color opens the upgrade flow, and
 * PurchaseEvent results then either save that pick or, on cancel, roll the screen back. Saving
 * also sets a result code for the calling menu.
 */
package com.quavotec.pfei.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.ActivityColorBinding;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.image.ImageButtonStyled;
import com.quavotec.pfei.view.styled.StyledRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of both view arrays: six colors at positions 1 to 6 plus the unused slot 0.
     */
    private static final int COLORS = 7;

    private ActivityColorBinding binding;

    // selected color: color which user selected
    private int selectedColorPosition;
    // old color: color which was applied before user selection done
    private int oldColorPosition;

    private ImageButtonStyled toolbarHome;

    private SettingsManager settingsManager;

    private PurchaseManager purchaseManager;

    // index 0 stays empty, color positions start at 1
    private final View[] radioButtons = new View[COLORS];
    private final View[] items = new View[COLORS];

    /**
     * Runs when an upgrade is cancelled, and premium users keep their pick. Otherwise the
     * selection returns to oldColorPosition, and the toolbar and background are restyled with the
     * no-argument forms rather than from the previewed position. Nothing is written to settings
     * here.
     */
    private void dropColorToDefault() {
        if (purchaseManager.isPremium()) {
            return;
        }
        selectedColorPosition = oldColorPosition;
        recheckRadioButtons();
        updateRadioButtons();

        toolbarHome.applyStyle();
        UiUtils.applyBackground(binding.appBackground);
    }

    // only selected color radio button is turned on
    private void recheckRadioButtons(){
        if (radioButtons == null) return;
        for (View rb : radioButtons) {
            if (rb == null) continue;
            // Tags are the Integers set in onCreate, so a view without one would fail this cast.
            int position = (Integer) rb.getTag();
            ((RadioButton) rb).setChecked(position == selectedColorPosition);
        }
    }

    // update all radio button styles
    private void updateRadioButtons() {
        for (View rb : radioButtons) {
            if (rb == null) continue;
            // redraw new item states
            ((StyledRadioButton) rb).refresh(selectedColorPosition);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Kept so a cancelled upgrade can revert. After two non-premium clicks in a row, this
        // holds the earlier preview, not the saved color.
        oldColorPosition = selectedColorPosition;
        selectedColorPosition = position;
        Logger.i("Selected color: %d", selectedColorPosition);

        recheckRadioButtons();
        updateRadioButtons();

        // update toolbar
        toolbarHome.applyStyle(
                UiUtils.defineColor(this, ColorType.PRIMARY, selectedColorPosition),
                UiUtils.defineColor(this, ColorType.PRIMARY_LIGHT, selectedColorPosition)
        );
        UiUtils.applyBackground(binding.appBackground, selectedColorPosition);

        // colors other than green require premium
        if (selectedColorPosition != 1 && !purchaseManager.isPremium()) {
            // Returning here skips both saving and setResult. The preview stays on screen until
            // onPurchase either persists it or rolls it back.
            openUpgrade();
            return;
        }
        // save selected color to shared-preferences
        settingsManager.setColor(selectedColorPosition);

        // Tells MenuActivity, as the caller, to refresh its colors once this screen closes.
        setResult(MenuActivity.COLOR_REFRESH_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Paired with the unregister in onDestroy, so onPurchase receives events only while this
        // activity exists.
        EventBus.getDefault().register(this);

        UiUtils.applyBackground(binding.appBackground);

        setupToolbar(getString(R.string.color));

        purchaseManager = PurchaseManager.getInstance();
        settingsManager = SettingsManager.getInstance();
        // The saved position is read before the views are set up, so the recheckRadioButtons call
        // at the end of onCreate marks the current color.
        selectedColorPosition = settingsManager.getColor();
        toolbarHome = findViewById(R.id.toolbar_home);

        // setup color items
        int position = 1;
        items[position++] = binding.colorGreenItem;
        items[position++] = binding.colorBlueItem;
        items[position++] = binding.colorRedItem;
        items[position++] = binding.colorOrangeItem;
        items[position++] = binding.colorYellowItem;
        items[position++] = binding.colorPurpleItem;

        // Slot 0 is null and skipped, so tags run from 1 for green to 6 for purple, in the order
        // the array was filled above.
        position = 1;
        for (View item : items) {
            if (item == null) continue;
            item.setOnClickListener(this);
            // set tag (represents position of item)
            item.setTag(position++);
        }

        position = 1;
        radioButtons[position++] = binding.colorGreenRadio;
        radioButtons[position++] = binding.colorBlueRadio;
        radioButtons[position++] = binding.colorRedRadio;
        radioButtons[position++] = binding.colorOrangeRadio;
        radioButtons[position++] = binding.colorYellowRadio;
        radioButtons[position] = binding.colorPurpleRadio;

        position = 1;
        for (View radio : radioButtons) {
            if (radio == null) continue;
            radio.setTag(position++);
            // do not handle clicks to listen them from parent (item root)
            radio.setOnClickListener(null);
            radio.setOnTouchListener(null);
            radio.setClickable(false);
        }

        recheckRadioButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        PurchaseEvent.Call call = event.getCall();
        // Both a new purchase and a restored one make the pending preview permanent.
        if (call == PurchaseEvent.Call.SUCCESS
                || call == PurchaseEvent.Call.SUCCESS_RESTORE) {
            // persist color preference here
            settingsManager.setColor(selectedColorPosition);
            Logger.i("Persist selected color position: %s", selectedColorPosition);
            setResult(MenuActivity.COLOR_REFRESH_CODE);
        } else if (call == PurchaseEvent.Call.CANCELLED) {
            dropColorToDefault();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the upgrade screen.
        styleNavigationAndStatusBar();
    }
}
