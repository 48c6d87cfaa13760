package com.quavotec.pfei.onboard.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.model.PlanBlock;
import com.quavotec.pfei.api.oboard.model.PlanMapping;
import com.quavotec.pfei.api.oboard.model.PlanOption;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.FragmentOnboardPlanBinding;
import com.quavotec.pfei.databinding.ItemPlanBlockBinding;
import com.quavotec.pfei.databinding.ItemPlanBulletBinding;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.onboard.model.PlanPreview;
import com.quavotec.pfei.purchase.dialog.PlanUpgradeDialogFragment;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Final onboarding screen: shows the resolved plan as a preview, or as blocks from the
 * mapping asset when no preview is available.
 * <p>
 * Starting the plan needs pro features; otherwise the shared
 * {@link PlanUpgradeDialogFragment} is offered and its answer arrives here as a
 * {@link PurchaseEvent}: after a purchase the plan is applied and the user goes back home,
 * without one a close button is revealed that ends onboarding.
 */
public class OnboardPlanFragment extends BaseFragment {

    private static final String PLAN_IMAGE_MALE = "primarym";
    private static final String PLAN_IMAGE_FEMALE = "primaryf";

    private OnboardApi onboardApi;
    private DatabaseApi databaseApi;
    private ConfigApi configApi;
    private FragmentOnboardPlanBinding binding;
    private PlanMapping mapping;

    /**
     * Set when a purchase succeeds, so the following offer answer applies the plan.
     */
    private boolean purchased;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so a purchase or answer that arrives while the
        // view is gone still updates the state.
        EventBus.getDefault().register(this);
        onboardApi = AppServices.get(OnboardApi.class);
        databaseApi = AppServices.get(DatabaseApi.class);
        configApi = AppServices.get(ConfigApi.class);
        // Read once per fragment instance. The mapping is null when the asset cannot be read or
        // Gson gets an empty file.
        mapping = loadMapping();
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardPlanBinding.inflate(inflater, container, false);

        // A resolved preview always wins. The mapping blocks are only the fallback when there is
        // no preview.
        PlanPreview preview = PlanPreview.resolve(databaseApi, onboardApi);
        if (preview == null) {
            renderBlocks();
        } else {
            renderPreview(preview);
        }

        binding.onboardPlanStart.setOnClickListener(v -> {
            // Pro users start the first workout directly. After the offer, the plan leads home
            // instead of into a session.
            if (accessApi.hasProFeatures()) {
                applyPlanAndStart();
            } else {
                PlanUpgradeDialogFragment.present(getParentFragmentManager());
            }
        });

        return binding.getRoot();
    }

    /**
     * Remembers a successful purchase; when the offer is answered, applies the plan if
     * bought, otherwise reveals the close button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        // The plan is applied only if SUCCESS reaches this fragment before PLAN_OFFER_ANSWERED.
        // The order of the two events matters.
        if (event.getCall() == PurchaseEvent.Call.SUCCESS) {
            purchased = true;
        } else if (event.getCall() == PurchaseEvent.Call.PLAN_OFFER_ANSWERED) {
            if (purchased) {
                applyPlanAndGoHome();
            } else {
                revealClose();
            }
        }
    }

    /**
     * Shows the close button after the offer was dismissed without a purchase.
     */
    private void revealClose() {
        // The answer can arrive after the fragment is detached or before a view exists. In that
        // case nothing is touched.
        if (!isAdded() || binding == null) return;
        binding.onboardPlanClose.setVisibility(View.VISIBLE);
        binding.onboardPlanClose.setOnClickListener(v -> finishOnboarding());
        Logger.i("Onboard: the plan offer was dismissed - waiting on the close button.");
    }

    /**
     * Grants the access window, then applies the plan if pro features are available,
     * otherwise finishes without applying it.
     */
    private void finishOnboarding() {
        // The pro check runs after the grant, so its result takes the newly granted window into
        // account.
        accessApi.grantAccessWindow();
        if (accessApi.hasProFeatures()) {
            applyPlanAndGoHome();
        } else {
            declinePlan();
        }
    }

    /**
     * Applies the plan and starts the first workout.
     */
    private void applyPlanAndStart() {
        // The plan is applied before onboarding is marked completed, so a completed onboarding
        // always has its plan in place.
        onboardApi.applyResolvedPlan();
        onboardApi.markCompleted();
        startFirstWorkout();
    }

    /**
     * Applies the plan and returns home instead of starting a session.
     */
    private void applyPlanAndGoHome() {
        // Also reached from the bus callback, which may fire when the fragment is no longer added.
        if (!isAdded()) return;
        onboardApi.applyResolvedPlan();
        onboardApi.markCompleted();
        Logger.i("Onboard: plan applied - back to home rather than into a session.");
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    /**
     * Ends onboarding without applying the plan, leaving the current selection alone.
     */
    private void declinePlan() {
        if (!isAdded()) return;
        onboardApi.markCompleted();
        Logger.i("Onboard: the plan was declined - leaving the current selection alone.");
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void startFirstWorkout() {
        if (!isAdded()) return;
        Intent intent = new Intent(requireContext(), SessionActivity.class);
        intent.putExtra("extra_return_home", true);
        startActivity(intent);
        // Finishing onboarding after starting the session leaves the session on top, with OK
        // reported to the caller.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    private void renderPreview(@NonNull PlanPreview preview) {
        bindGenderedImage();
        binding.onboardPlanHeadline.setText(preview.title());
        binding.onboardPlanHeadline.setVisibility(View.VISIBLE);
        binding.onboardPlanBlocks.removeAllViews();
        for (String bullet : preview.bullets()) {
            // Empty bullets are skipped so no blank rows appear.
            if (TextUtils.isEmpty(bullet)) continue;
            ItemPlanBulletBinding row =
                    ItemPlanBulletBinding.inflate(getLayoutInflater(), binding.onboardPlanBlocks, false);
            // Bullet texts carry escaped new lines.
            row.itemPlanBulletText.setText(AppUtils.unescapeNewLines(bullet));
            binding.onboardPlanBlocks.addView(row.getRoot());
        }
    }

    private void bindGenderedImage() {
        String variant = resolveGender() == GenderType.FEMALE ? PLAN_IMAGE_FEMALE : PLAN_IMAGE_MALE;
        // A result of 0 means no such drawable exists, and the layout's own image is kept.
        int resId = UiUtils.getImageResource(requireContext(),
                String.format("onboarding_%s", variant));
        if (resId != 0) {
            binding.onboardPlanImage.setImageResource(resId);
        }
    }

    @NonNull
    private GenderType resolveGender() {
        GenderType answered = GenderType.parse(onboardApi.getValue(OnboardKey.SEX));
        if (answered != null) return answered;
        GenderType configured = configApi.getGender();
        // Fallback order: the answered sex, then the configured gender, then FEMALE, so this never
        // returns null.
        return configured != null ? configured : GenderType.FEMALE;
    }

    /**
     * Renders one block per matching mapping option; nothing is shown when the mapping
     * is missing.
     */
    private void renderBlocks() {
        binding.onboardPlanBlocks.removeAllViews();
        // With no mapping or no blocks, the container is left empty.
        if (mapping == null || mapping.Blocks == null) return;

        for (PlanBlock block : mapping.Blocks) {
            // The stored value may be null when the question was never answered. A block with no
            // matching option is skipped.
            PlanOption option = block.optionFor(onboardApi.getValue(block.Matchkey));
            if (option == null) continue;

            ItemPlanBlockBinding row =
                    ItemPlanBlockBinding.inflate(getLayoutInflater(), binding.onboardPlanBlocks, false);

            String title = localized(option.TitleKey);
            // An empty localized title hides the title view, leaving only the description.
            if (TextUtils.isEmpty(title)) {
                row.itemPlanTitle.setVisibility(View.GONE);
            } else {
                row.itemPlanTitle.setText(title);
            }
            row.itemPlanDescription.setText(localized(option.DescriptionKey));

            binding.onboardPlanBlocks.addView(row.getRoot());
        }
    }

    private PlanMapping loadMapping() {
        final String fileName = "plan_presentation/mapping.json";
        AssetsReader reader = new AssetsReader(requireContext());
        String json = reader.getTextFile(fileName);
        // A failed read gives a null mapping, which renderBlocks treats as nothing to show.
        if (json == null) {
            Logger.e("Onboard: could not read %s", fileName);
            return null;
        }
        return new Gson().fromJson(json, PlanMapping.class);
    }

    private String localized(@NonNull String key) {
        return databaseApi.getLocalized(key);
    }
}
