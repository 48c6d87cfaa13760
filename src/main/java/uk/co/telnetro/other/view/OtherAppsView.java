/*
 * A FrameLayout that promotes one other app at a time, rotating through the app types of its
 * configured view type and keeping its progress in OtherPrefApi. attachView inflates the layout,
 * binds the child views, and styles the header and button from XML attributes. show then takes the
 * stored rotation index, fills the views with that app, advances the index and makes the view
 * visible. The attemptAcquired flag lets show, or the session-gated attemptShow, succeed once per
 * instance until reset clears it. Child views are bound only when attributes are supplied, so show
 * needs an instance inflated from XML.
 */
package uk.co.telnetro.other.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

import uk.co.telnetro.other.R;
import uk.co.telnetro.other.config.OtherAppType;
import uk.co.telnetro.other.config.OtherViewType;
import uk.co.telnetro.other.pref.OtherPrefApi;
import uk.co.telnetro.other.pref.OtherPrefApiImpl;
import uk.co.telnetro.other.utils.AppUtils;
import uk.co.telnetro.other.utils.UiUtils;

public class OtherAppsView extends FrameLayout {

    private static final int SHOW_EVERY_SESSION = 4;
    private static final int SHOW_FOR_SESSIONS = 6;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() already returns
     * the constructor's context here.
     */
    private final OtherPrefApi otherPrefApi = new OtherPrefApiImpl(getContext());
    private OtherViewType viewType;

    /**
     * Set by the first show or attemptShow on this instance. While it is true, both return false
     * at once.
     */
    private boolean attemptAcquired = false;

    TextView headTitle;
    TextView appTitle;
    TextView appDescription;
    ImageView appIcon;
    TextView viewBtn;

    public OtherAppsView(@NonNull Context context) {
        super(context);
        attachView(null);
    }

    public OtherAppsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachView(attrs);
    }

    public OtherAppsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView(attrs);
    }

    public boolean show() {
        if (attemptAcquired) {
            return false;
        }
        attemptAcquired = true;

        // The rotation key does not include the view type, so all view types share one counter,
        // which starts at 0.
        final int nextAppType = otherPrefApi.get("other.apps.view.show.order.key", 0);
        final List<OtherAppType> appTypes = OtherAppType.asList(viewType);
        showAppType(appTypes.get(nextAppType));
        // The index wraps at the end of the list: with three app types it goes 0, 1, 2, then back
        // to 0.
        otherPrefApi.put("other.apps.view.show.order.key",
                         nextAppType == appTypes.size() - 1 ? 0 : nextAppType + 1);
        setVisibility(VISIBLE);
        return true;
    }

    public void hide() {
        setVisibility(GONE);
    }

    // Shown in each of the first SHOW_FOR_SESSIONS sessions, afterwards every SHOW_EVERY_SESSION sessions.
    private boolean attemptShow() {
        if (attemptAcquired) {
            return false;
        }
        attemptAcquired = true;

        // Reads the session count, the session number of the last show and the rotation index,
        // each defaulting to 0 on first run.
        final int sessionsCount = otherPrefApi.get("other.apps.view.show.count.key", 0);
        final int prevShowCount = otherPrefApi.get("other.apps.view.last.show.count.key", 0);
        final int nextAppType = otherPrefApi.get("other.apps.view.show.order.key", 0);

        // Every attempt counts as a session, even when the view then stays hidden.
        otherPrefApi.put("other.apps.view.show.count.key", sessionsCount + 1);
        Log.d(OtherAppsView.class.getCanonicalName(),
            "OtherApps: " + (sessionsCount + 1) + "|" + prevShowCount + "|" + nextAppType);
        // Sessions 1 to 6 always show and leave the last show at 6. Session 7 hides because 6 + 4
        // is 10, not 7. Session 10 shows and records 10, so the next show is session 14.
        if (sessionsCount + 1 > SHOW_FOR_SESSIONS) {
            if (prevShowCount + SHOW_EVERY_SESSION != sessionsCount + 1) {
                setVisibility(GONE);
                return false;
            }
        }

        // Storing this session number sets the next showing session at SHOW_EVERY_SESSION later.
        otherPrefApi.put("other.apps.view.last.show.count.key", sessionsCount + 1);
        setVisibility(VISIBLE);

        final List<OtherAppType> appTypes = OtherAppType.asList(viewType);
        showAppType(appTypes.get(nextAppType));
        otherPrefApi.put("other.apps.view.show.order.key",
                         nextAppType == appTypes.size() - 1 ? 0 : nextAppType + 1);
        return true;
    }

    /**
     * Lets the next show or attemptShow on this instance run again.
     */
    public void reset() {
        attemptAcquired = false;
    }

    private void showAppType(OtherAppType appType) {
        appTitle.setText(appType.getTitle());
        appDescription.setText(appType.getDescription());
        appIcon.setImageResource(appType.getIcon());
        // Tapping anywhere on the view opens the app's link. Each call replaces the previous
        // listener.
        setOnClickListener((v) -> AppUtils.followToBrowser(getContext(), appType.getLink()));
    }

    private void attachView(AttributeSet attrs) {
        if (attrs != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_other_apps, this, true);

            headTitle = findViewById(R.id.other_view_head_title);
            appTitle = findViewById(R.id.other_view_app_title);
            appDescription = findViewById(R.id.other_view_app_description);
            appIcon = findViewById(R.id.other_view_app_icon);
            viewBtn = findViewById(R.id.other_view_button);

            final TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.OtherAppsView);

            final int typeId = typedArray.getInt(R.styleable.OtherAppsView_other_type, 0);
            typedArray.recycle();
            // A missing attribute reads as 0. If define returns null, the header text and button
            // background keep their layout defaults.
            viewType = OtherViewType.define(typeId);

            if (viewType != null) {
                headTitle.setText(viewType.getHeader());
                // The button background is a rounded rectangle built from the view type's color,
                // the shared background color and two dimension resources.
                viewBtn.setBackground(UiUtils.roundRect(
                        ContextCompat.getColor(getContext(), viewType.getColor()),
                        ContextCompat.getColor(getContext(), R.color.otherBackground),
                        getResources().getDimensionPixelSize(R.dimen.other_btn_stroke),
                        getResources().getDimensionPixelSize(R.dimen.other_small_margin))
                );
            }
        }
    }
}
