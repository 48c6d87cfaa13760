/*
 * Runs the onboarding questions inside one fragment, starting from the initial question that
 * OnboardApi returns. Each question is drawn either as a column of tappable answers or as a number
 * picker with a save button, reusing the same views from question to question. A tapped answer
 * applies its stored values, and a saved picker stores its value under the question's key. Both
 * then call route with the next node, which either swaps this fragment for a plan screen or loads
 * the next question in place. A null or unknown question logs an error and leaves the current
 * screen as it is.
 */
package com.quavotec.pfei.onboard.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.model.OnboardAnswer;
import com.quavotec.pfei.api.oboard.model.OnboardQuestion;
import com.quavotec.pfei.api.oboard.model.PickerConfig;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.FragmentOnboardQuestionBinding;
import com.quavotec.pfei.databinding.ItemOnboardAnswerBinding;
import com.quavotec.pfei.utils.FontManager;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.util.List;
import java.util.Locale;

/**
 * Hosts one onboarding step at a time. Question wording, images and the next node
 * come from {@link OnboardApi}.
 */
public class OnboardQuestionFragment extends BaseFragment {

    /**
     * Fade-in length in milliseconds, shared by the title, the image and every answer row.
     */
    private static final long FADE_DURATION = 700L;

    /**
     * Set once in configure and reused by every later question, so loadQuestion and route depend
     * on configure having run first.
     */
    private FragmentOnboardQuestionBinding binding;
    private OnboardApi onboardApi;
    private DatabaseApi databaseApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onboardApi = AppServices.get(OnboardApi.class);
        databaseApi = AppServices.get(DatabaseApi.class);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardQuestionBinding.inflate(inflater, container, false);
        loadQuestion(onboardApi.getInitial());
        return binding.getRoot();
    }

    private void loadQuestion(OnboardQuestion question) {
        if (question == null) {
            Logger.e("Onboard question is null - stop.");
            return;
        }

        // Title and image are re-bound and faded in again on each load, because the views stay the
        // same while the content changes.
        bindImage(question.getImage());
        binding.onboardQuestionTitle.setText(localized(question.getQuestionKey()));
        YoYo.with(Techniques.FadeIn)
                .duration(FADE_DURATION)
                .playOn(binding.onboardQuestionTitle);

        if (question.isNumberPicker()) {
            bindPicker(question);
        } else {
            bindAnswers(question);
        }
    }

    private void bindImage(String imageKey) {
        int resId = 0;
        if (!TextUtils.isEmpty(imageKey)) {
            // Lowercasing with a fixed locale keeps the resource name the same on every device;
            // for example "Weight" becomes "onboarding_weight".
            resId = UiUtils.getImageResource(requireContext(),
                    String.format("onboarding_%s", imageKey.toLowerCase(Locale.ENGLISH)));
        }

        // Either an empty key or a name with no matching resource (id 0) hides the view, so the
        // previous question's image does not linger.
        if (resId == 0) {
            binding.onboardQuestionImage.setVisibility(View.GONE);
            return;
        }

        binding.onboardQuestionImage.setVisibility(View.VISIBLE);
        binding.onboardQuestionImage.setImageResource(resId);
        YoYo.with(Techniques.FadeIn)
                .duration(FADE_DURATION)
                .playOn(binding.onboardQuestionImage);
    }

    private void bindAnswers(OnboardQuestion question) {
        // The picker and save button from an earlier picker question are hidden, and old answer
        // rows are removed before the new ones are added.
        binding.onboardQuestionPicker.setVisibility(View.GONE);
        binding.onboardQuestionSave.setVisibility(View.GONE);
        binding.onboardQuestionAnswers.removeAllViews();
        binding.onboardQuestionAnswers.setVisibility(View.VISIBLE);

        List<OnboardAnswer> answers = question.getAnswers();
        if (answers == null) return;

        for (OnboardAnswer answer : answers) {
            ItemOnboardAnswerBinding item = ItemOnboardAnswerBinding.inflate(
                    getLayoutInflater(), binding.onboardQuestionAnswers, false);
            item.getRoot().setText(localized(answer.getTextKey()));
            // Each listener captures its own answer, so a tap routes by that answer's stores and
            // next node.
            item.getRoot().setOnClickListener(v -> onAnswer(answer));
            binding.onboardQuestionAnswers.addView(item.getRoot());
            YoYo.with(Techniques.FadeIn)
                    .duration(FADE_DURATION)
                    .playOn(item.getRoot());
        }
    }

    private void bindPicker(OnboardQuestion question) {
        binding.onboardQuestionAnswers.setVisibility(View.GONE);

        PickerConfig config = question.getConfig();
        if (config == null) {
            // A broken asset must never dead-end the user.
            Logger.e("Onboard numberPicker without config - skipping to next.");
            route(question.getNext());
            return;
        }

        binding.onboardQuestionPicker.setVisibility(View.VISIBLE);
        binding.onboardQuestionPicker.setTypeface(FontManager.getLight(requireContext()));
        // The picker must not roll over from one end to the other.
        binding.onboardQuestionPicker.setWrapSelectorWheel(false);
        binding.onboardQuestionPicker.setMinValue(config.getMin());
        binding.onboardQuestionPicker.setMaxValue(config.getMax());
        // Clamps the default into the picker's range; with min 30 and max 200, a default of 250
        // shows 200 and a default of 10 shows 30.
        binding.onboardQuestionPicker.setValue(
                Math.max(config.getMin(), Math.min(config.getDefault(), config.getMax())));

        binding.onboardQuestionSave.setVisibility(View.VISIBLE);
        binding.onboardQuestionSave.setOnClickListener(v -> {
            // The picker value is read when save is clicked and stored as a decimal string, so 72
            // is stored as "72".
            onboardApi.storeValue(question.getStoresKey(),
                    String.valueOf(binding.onboardQuestionPicker.getValue()));
            route(question.getNext());
        });
    }

    private void onAnswer(OnboardAnswer answer) {
        onboardApi.applyAnswer(answer.getStores());
        route(answer.getNext());
    }

    /**
     * Opens the matching plan screen for a terminal node, otherwise loads the next question.
     */
    private void route(String nextNode) {
        // The terminal check comes first, so a terminal node is never looked up as a question;
        // custom terminals open OnboardPlanCustomFragment and all others open OnboardPlanFragment.
        if (onboardApi.isTerminal(nextNode)) {
            if (onboardApi.isCustomTerminal(nextNode)) {
                placeFragment(new OnboardPlanCustomFragment());
            } else {
                placeFragment(new OnboardPlanFragment());
            }
            return;
        }
        OnboardQuestion next = onboardApi.getQuestion(nextNode);
        // An unknown node only logs, and the current question stays on screen and can still be
        // answered.
        if (next == null) {
            Logger.e("Onboard next question '%s' not found - stop.", nextNode);
            return;
        }
        loadQuestion(next);
    }

    private String localized(@NonNull String key) {
        return databaseApi.getLocalized(key);
    }
}
