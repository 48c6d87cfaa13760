/*
 * Sends the user to a gift redemption page in the browser, then runs a web access check when they
 * come back. openRedemption builds the link from the app language and, for signed-in users only,
 * the account email. It sets a flag and opens the browser. The next onResume consumes that flag
 * once, cancels any earlier check and starts a new one with the GIFT_RETURN trigger, logging the
 * result. The help text becomes a span that opens the support screen. onDestroyView cancels the
 * check and restores the Settings title.
 */
package com.quavotec.pfei.menu.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.webaccess.WebAccessApi;
import com.quavotec.pfei.api.webaccess.WebAccessTrigger;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentGiftsBinding;
import com.quavotec.pfei.menu.support.SupportActivity;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Gifts page. Opens the gift redemption page in the browser and checks
 * web access once the user comes back. The help text links to support.
 */
public class GiftsFragment extends BaseFragment {

    private AccountApi accountApi;
    private LocaleApi localeApi;
    private WebAccessApi webAccessApi;

    /**
     * Holds the subscription of the latest return check so it can be cancelled before a new one
     * starts or when the view is destroyed.
     */
    private Disposable returnCheck;
    /**
     * True only between launching the browser and the next onResume, so ordinary resumes, such as
     * returning from another app, do not trigger a check.
     */
    private boolean redeemOpened;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountApi = AppServices.get(AccountApi.class);
        localeApi = AppServices.get(LocaleApi.class);
        webAccessApi = AppServices.get(WebAccessApi.class);
    }

    @Override
    public View configure(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentGiftsBinding binding = FragmentGiftsBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.gifts));

        binding.giftsRedeem.setOnClickListener(v -> openRedemption());

        binding.giftsHelp.setText(helpText());
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan.
        binding.giftsHelp.setMovementMethod(LinkMovementMethod.getInstance());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!redeemOpened) {
            return;
        }

        // Cleared before the check starts, so only the first resume after opening the page runs
        // it.
        redeemOpened = false;

        // Cancels a still-running earlier check so that at most one subscription is live at a
        // time.
        if (returnCheck != null) {
            returnCheck.dispose();
        }

        // Both callbacks only log. Supplying the error consumer keeps a failure from being routed
        // to RxJava's global error handler.
        returnCheck = webAccessApi.check(WebAccessTrigger.GIFT_RETURN)
                .subscribe(
                        result -> Logger.i("Gifts: back from the redemption page. Web access: %s.", result),
                        throwable -> Logger.e("Gifts: web access check failed: %s", throwable.getMessage())
                );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops a pending check from logging after the view is gone.
        if (returnCheck != null) {
            returnCheck.dispose();
        }

        updateTitle(getString(R.string.settings));
    }

    private void openRedemption() {
        // The fragment may already be detached.
        if (!isAdded()) {
            return;
        }

        // The email is read only for a signed-in account; with null, GiftLink leaves out the
        // "#email=" part and the link carries just the language.
        boolean signedIn = accountApi.isSingedIn();
        String locale = localeApi.getLocale();
        String email = signedIn ? accountApi.getEmail() : null;
        String link = GiftLink.build(locale, email);

        // Only the signed-in flag is logged, not the email itself.
        Logger.i("Gifts: open the redemption page. Language: %s. Signed in: %s.", locale, signedIn);

        // Set before leaving for the browser so that the onResume that follows the user's return
        // sees it.
        redeemOpened = true;
        AppUtils.followToBrowser(requireContext(), link);
    }

    /**
     * Builds the help text and turns "contact support" into a support link.
     *
     * @return formatted help text.
     */
    private CharSequence helpText() {
        // The support phrase is inserted into the help string and then found again by indexOf,
        // which takes its first occurrence. For example, with "contact support" inside "Questions?
        // contact support.", position is 11 and the span covers 11 to 26.
        String support = getString(R.string.gifts_contact_support);
        String text = getString(R.string.gifts_help, support);
        int position = text.indexOf(support);

        // If a translation does not contain the phrase, the help is shown as plain text with no
        // link.
        if (position < 0) {
            return text;
        }

        SpannableString result = new SpannableString(text);
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span can still be tapped after the fragment is detached; without this check,
                // requireContext() would throw.
                if (!isAdded()) {
                    return;
                }

                startActivity(new Intent(requireContext(), SupportActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides without calling super, so the text is underlined but keeps its normal
                // colour instead of the theme's link colour.
                ds.setUnderlineText(true);
            }
        }, position, position + support.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }
}
