/*
 * Keeps fragment plumbing in one place: onCreateView defers to configure, and each helper looks up
 * the host activity on every call. A helper does nothing when the fragment is detached or hosted
 * by another activity type. setTextViewHTML turns the links of an html string into callbacks.
 */
package com.quavotec.pfei.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;

/**
 * Base of the app's fragments: configure() builds the view, and the helpers hand navigation,
 * titles and dialogs on to the hosting {@link BaseActivity}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Fetched from AppServices when the fragment object is constructed, before any lifecycle call.
     */
    protected final AccessApi accessApi = AppServices.get(AccessApi.class);

    public abstract View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return configure(inflater, container, savedInstanceState);
    }

    /**
     * True when the fragment can no longer touch its views: not added, or its activity is gone or
     * finishing.
     */
    protected boolean isInactive() {
        // An inactive fragment may have no activity or a finishing one, so callbacks that arrive
        // after a request check this before touching views.
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    private BaseActivity host() {
        // Null both when detached and when the activity is not a BaseActivity; every helper below
        // treats the two cases the same.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    protected void updateTitle(String title) {
        if (host() != null) {
            host().setToolbarTitle(title);
        }
    }

    protected void showBack(boolean show) {
        if (host() != null) {
            host().showBackHome(show);
        }
    }

    /**
     * Returns whether a host was there to open the upgrade sheet.
     */
    protected boolean openUpgrade() {
        if (host() == null) {
            return false;
        }
        host().openUpgrade();
        return true;
    }

    protected void placeFragment(Fragment fragment) {
        if (host() != null) {
            host().placeFragment(fragment);
        }
    }

    protected void removeFragment(Fragment fragment, boolean hasAnim) {
        if (host() != null) {
            host().removeFragment(fragment, hasAnim);
        }
    }

    protected void showInfoDialog(String title, String message) {
        if (host() != null) {
            host().showInfoDialog(title, message);
        }
    }

    protected void requestNotifications() {
        if (host() != null) {
            host().requestNotifications();
        }
    }

    protected void onBaseBackPressed() {
        if (host() != null) {
            host().onBaseBackPressed();
        }
    }

    protected void postOntoMainThread(Runnable runnable) {
        // A new Handler is made on each call. Posting queues the runnable even when already on the
        // main thread, so it runs after the current message.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Shows the html text; its links run the given span instead of opening their address.
     */
    protected void setTextViewHTML(TextView textView, String html, ClickableSpan span) {
        SpannableStringBuilder text = new SpannableStringBuilder(
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // getSpans returns an array, so adding and removing spans inside the loop does not disturb
        // the iteration.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            // The wrapper forwards clicks and drawing to the given span, so every link in the text
            // shares one action and one look.
            ClickableSpan linkSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    span.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    span.updateDrawState(ds);
                }
            };
            text.setSpan(linkSpan, text.getSpanStart(link), text.getSpanEnd(link), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.removeSpan(link);
        }
        textView.setText(text);
        // Without the link movement method the spans would never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
