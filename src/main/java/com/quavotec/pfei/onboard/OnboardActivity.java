package com.quavotec.pfei.onboard;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.databinding.ActivityOnboardBinding;
import com.quavotec.pfei.onboard.fragments.OnboardQuestionFragment;

import javax.inject.Inject;

public class OnboardActivity extends Hilt_OnboardActivity {

    @Inject
    OnboardApi onboardApi;

    @Override
    protected int navigateId() {
        return R.id.onboard_container;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the colour is applied again each time the screen becomes
        // visible.
        configApi.updateStatusBarColor(this, R.color.base_background);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityOnboardBinding.inflate(getLayoutInflater()).getRoot());
        // Answers are cleared and the first question placed only on a fresh start. After a
        // recreation, such as a rotation, the answers and the screen showing are kept.
        if (savedInstanceState == null) {
            onboardApi.clearAnswers();
            placeFragment(new OnboardQuestionFragment());
        }
        // Registered with this activity as lifecycle owner, so the callback is removed together
        // with the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back is intentionally swallowed during onboarding.
            }
        });
    }
}
