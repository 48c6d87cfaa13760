package com.quavotec.pfei.onboard.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.custom.CustomSessionActivity;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.FragmentOnboardPlanCustomBinding;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.purchase.dialog.PlanUpgradeDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Terminal onboarding screen for a custom schedule. It offers two forward paths -
 * <ul>
 *   <li>{@code onboard_custom_create} - grants the access window, opens the custom-session
 *       activity and finishes onboarding.</li>
 *   <li>{@code onboard_custom_view_plan} - stores {@code predefined} = "no" and hands over
 *       to {@link OnboardPlanFragment}.</li>
 * </ul>
 * Both paths go through the upgrade offer ({@link PlanUpgradeDialogFragment}) unless the
 * user already has pro features. The dialog's answer arrives on the bus as
 * {@link PurchaseEvent.Call#PLAN_OFFER_ANSWERED}, which runs the pending step once.
 */
public class OnboardPlanCustomFragment extends BaseFragment {

    private OnboardApi onboardApi;
    private DatabaseApi databaseApi;
    private ConfigApi configApi;

    /**
     * Holds at most one step. A second click before the offer is answered replaces the earlier
     * step.
     */
    private Runnable pendingStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onboardApi = AppServices.get(OnboardApi.class);
        databaseApi = AppServices.get(DatabaseApi.class);
        configApi = AppServices.get(ConfigApi.class);
        // Registered for the fragment's whole life, not just its view, so the offer answer still
        // arrives while the dialog covers the screen. Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentOnboardPlanCustomBinding binding = FragmentOnboardPlanCustomBinding
                .inflate(inflater, container, false);

        binding.onboardCustomTitle.setText(localized("plan_custom_title"));
        binding.onboardCustomDescription.setText(localized("plan_custom_description"));
        binding.onboardCustomCreate.setText(localized("plan_custom_button"));
        binding.onboardCustomAlternative.setText(localized("plan_custom_alternative"));
        binding.onboardCustomViewPlan.setText(localized("plan_custom_alternative_button"));

        bindGenderedImage(binding);

        binding.onboardCustomCreate.setOnClickListener(v ->
                withUpgradeOffer(() -> {
                    accessApi.grantAccessWindow();
                    startActivity(new Intent(requireContext(), CustomSessionActivity.class));
                    finishOnboarding();
                }));
        binding.onboardCustomViewPlan.setOnClickListener(v ->
                withUpgradeOffer(() -> {
                    // Stored before the plan screen is placed, so that screen sees the value when
                    // it builds its content.
                    onboardApi.storeValue(OnboardKey.PREDEFINED, "no");
                    placeFragment(new OnboardPlanFragment());
                }));

        return binding.getRoot();
    }

    /**
     * Picks the image by sex - the answered one, otherwise the configured gender.
     */
    private void bindGenderedImage(FragmentOnboardPlanCustomBinding binding) {
        // A null result means no usable answer was stored, so the configured gender is used
        // instead.
        GenderType gender = GenderType.parse(onboardApi.getValue(OnboardKey.SEX));
        if (gender == null) {
            gender = configApi.getGender();
        }
        // Any value other than FEMALE, including a null configured gender, picks the male image.
        int image = gender == GenderType.FEMALE
                ? R.drawable.onboarding_primaryf : R.drawable.onboarding_primarym;
        binding.onboardCustomImage.setImageResource(image);
    }

    /**
     * Runs the step right away when the user already holds pro features, otherwise offers
     * the upgrade first and postpones the step until the dialog is dismissed.
     */
    private void withUpgradeOffer(@NonNull Runnable step) {
        // Pro users get no dialog, and the step runs right away on the click.
        if (accessApi.hasProFeatures()) {
            step.run();
            return;
        }
        // The step waits for the dialog's answer. It runs whether or not a purchase was made.
        pendingStep = step;
        PlanUpgradeDialogFragment.present(getParentFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        // Other purchase calls are ignored and leave the pending step in place.
        if (event.getCall() != PurchaseEvent.Call.PLAN_OFFER_ANSWERED) return;
        // Cleared before running, so a repeated answer event cannot run the same step twice.
        Runnable step = pendingStep;
        pendingStep = null;
        if (step != null) {
            step.run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks onboarding as completed and closes the flow with an OK result.
     */
    private void finishOnboarding() {
        onboardApi.markCompleted();
        // The result is set before finish so the caller receives OK.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    private String localized(@NonNull String key) {
        return databaseApi.getLocalized(key);
    }
}
