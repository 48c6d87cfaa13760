/*
 * Declares the app-wide configuration service. It covers first-open and first-session tracking,
 * status bar and inset styling, tap debouncing and home card order. It also covers the gender
 * choice, a database migration flag and upgrade detection. Cancel feedback and support requests
 * are returned as RxJava Observables, while session feedback reports through a lifecycle Observer
 * passed in by the caller.
 */
package com.quavotec.pfei.api.config;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.config.model.FeedbackExtras;
import com.quavotec.pfei.api.config.model.FeedbackResponse;
import com.quavotec.pfei.api.config.model.SupportData;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.model.type.GenderType;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface ConfigApi {

    boolean isFirstTimeOpen();

    long configureFirstOpenTime();

    void updateStatusBar(FragmentActivity activity);

    void updateStatusBarColor(FragmentActivity activity, Integer newValueId);

    boolean isDarkMode(Context context);

    void updateInsets(View view);

    void logFirstSession();

    boolean isFirstSession();

    boolean isMultiTapDisallowed();

    void refreshTap();

    boolean isFirstInstall();

    String[] getHomeCardsOrder();

    void setHomeCardsOrder(List<HomeCard<?>> cards);

    GenderType getGender();

    void setGender(GenderType gender);

    boolean shouldMigrateDBRow();

    void completeDBRowMigration();

    boolean showAppUpgrade();

    Observable<Boolean> submitCancelFeedback(String message);

    /**
     * Unlike the other two submissions, the outcome arrives through the given Observer as a
     * FeedbackResponse rather than through a returned Observable.
     */
    void submitSessionFeedback(String message, FeedbackExtras extras, Observer<FeedbackResponse> callback);

    Observable<Boolean> submitSupport(SupportData data);

    void cancelRequest();

}
