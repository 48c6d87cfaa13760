/*
 * Immutable value pairing a severity with an int message; both are fixed in the constructor and
 * only read back through getters.
 */
package com.quavotec.pfei.home.state;

import com.quavotec.pfei.utils.Severity;

public class HomeNotifyState {

    private final Severity severity;
    private final int message;

    public HomeNotifyState(Severity severity, int message) {
        this.severity = severity;
        this.message = message;
    }

    public Severity getSeverity() {
        return severity;
    }

    public int getMessage() {
        return message;
    }
}
