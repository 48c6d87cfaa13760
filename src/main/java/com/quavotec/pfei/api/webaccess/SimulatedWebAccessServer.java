package com.quavotec.pfei.api.webaccess;

import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.utils.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The shop answering itself. For testing only.
 *
 * <p>There is no network call. The answer only looks like a real web answer.</p>
 */
public class SimulatedWebAccessServer implements WebAccessServer {

    /** The simulated account's uid. */
    public static final String ACCOUNT_UID = "debug-web-account";

    /** The shop's sample answers to simulate. */
    public static final String ACTIVE = "active";
    public static final String NONE = "none";
    public static final String UNAVAILABLE = "unavailable";

    /** Thirty days of access. */
    public static final long ACTIVE_FOR = 30L * 24 * 60 * 60 * 1000;

    private final String simulate;

    private SimulatedWebAccessServer(String simulate) {
        this.simulate = simulate;
    }

    @Override
    public WebAccessResponse ask(String idToken) throws IOException {
        long now = System.currentTimeMillis();
        WebAccessResponse response;
        switch (simulate) {
            case ACTIVE:
                // The app is "kegel", the value WebAccessApiImpl gives the check, so this answer
                // is not rejected as belonging to another app.
                response = new WebAccessResponse(200, true, "kegel",
                    iso(now + ACTIVE_FOR), iso(now), -1);
                break;
            case NONE:
                response = new WebAccessResponse(200, false, "kegel",
                    null, iso(now), -1);
                break;
            default:
                /* Anything else is the server not answering. */
                response = WebAccessResponse.status(503, -1);
                break;
        }
        Logger.i("Web access shop answered (simulated '%s'): %s", simulate, response);
        return response;
    }

    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe. The output is UTC
     * with a literal Z, e.g. the form yyyy-MM-ddTHH:mm:ss.SSSZ.
     */
    private static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /**
     * The simulation, if any. Null means the real shop.
     *
     * @param preferenceApi the preferences.
     * @return the simulation to use; this build always returns null.
     */
    public static WebAccessServer chosen(PreferenceApi preferenceApi) {
        // Null makes the check use the real shop.
        return null;
    }

    /**
     * The simulated account, if any.
     *
     * @param preferenceApi the preferences.
     * @return the test account's uid to use; this build always returns null.
     */
    public static String simulatedAccount(PreferenceApi preferenceApi) {
        // Null makes the check use the Firebase account.
        return null;
    }
}
