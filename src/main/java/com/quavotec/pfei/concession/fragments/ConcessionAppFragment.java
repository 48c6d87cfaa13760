/*
 * Collects a free-text reason and submits a concession application, moving a single button through
 * two stages. In NEXT, a press checks connectivity and a non-empty reason, shows the activity's
 * progress overlay and calls the concession API. On success it subscribes the concession email to
 * a newsletter, hides the back button, switches to FINISH and sets the activity result. In FINISH,
 * the same button runs the shared back handling. hasApplicationSent reports FINISH, so the
 * activity's back handler closes instead of returning to the options.
 */
package com.quavotec.pfei.concession.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.concession.ConcessionModel;
import com.quavotec.pfei.api.newsletter.model.NewsletterList;
import com.quavotec.pfei.api.newsletter.model.NewsletterTag;
import com.quavotec.pfei.concession.ConcessionActivity;
import com.quavotec.pfei.databinding.FragmentConcessionAppBinding;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

public class ConcessionAppFragment extends ConcessionBaseFragment {
    FragmentConcessionAppBinding binding;
    private TextView content;
    /**
     * Starts at NEXT and moves to FINISH only after a successful submit; it never goes back.
     */
    private Stage stage = Stage.NEXT;
    private EditText reasonContent;

    private enum Stage {
        NEXT,
        FINISH
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConcessionAppBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = binding.concessionAppContent;
        reasonContent = binding.concessionApplicationReason;

        Button proceed = binding.concessionProceed;
        proceed.setOnClickListener(v -> {
            // The keyboard is hidden first on every press, in either stage.
            UiUtils.hideKeyboard(getActivity());
            switch (stage) {
                case NEXT -> {
                    if (!AppUtils.isNetworkConnected(getContext())) {
                        Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String reason = reasonContent.getText().toString();
                    if (TextUtils.isEmpty(reason)) {
                        // An empty reason shakes the field for 300 ms instead of showing a
                        // message.
                        YoYo.with(Techniques.Shake).duration(300).playOn(reasonContent);
                        return;
                    }
                    showProgress(true);
                    ConcessionModel concessionModel = new ConcessionModel.Builder()
                            .setReason(reason)
                            .build();
                    concessionApi.apply(concessionModel, success -> {
                        // Results are dropped if the fragment is no longer attached; UI changes
                        // are posted with runOnUiThread.
                        if (isAdded() && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                showProgress(false);
                                if (!success) {
                                    Toast.makeText(getActivity(), R.string.concession_failed_submit, Toast.LENGTH_SHORT).show();
                                } else {
                                    // The subscription result is only logged; the screen moves on
                                    // whether or not it succeeded.
                                    newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.OA_FREE_CON, NewsletterTag.CON, false,
                                            subscribed -> Logger.i("Post concession apply subscription: %s", subscribed));
                                    showHideBackButton(false);
                                    stage = Stage.FINISH;
                                    ((Button) v).setText(R.string.finish);
                                    content.setText(R.string.concession_completed);
                                    content.append("\n\n");
                                    content.append(getString(R.string.concession_app_successful));
                                    reasonContent.setVisibility(View.GONE);
                                    updateTitle(getString(R.string.complete));
                                    // Sets CONCESSION_APP_APPLIED for the caller; the activity is
                                    // not finished here.
                                    getActivity().setResult(ConcessionActivity.CONCESSION_APP_APPLIED);
                                }
                            });
                        }
                    });
                }
                // A press after success delegates to the shared back handling.
                case FINISH -> onBaseBackPressed();
            }
        });
    }

    @Override
    public boolean hasApplicationSent() {
        return stage == Stage.FINISH;
    }

}
