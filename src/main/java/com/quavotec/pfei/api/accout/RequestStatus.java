/*
 * Holds an immutable account request result: a success flag, an optional user-facing message and a
 * nullable clear flag. The one-argument constructor leaves message and flag null.
 */
package com.quavotec.pfei.api.accout;

public class RequestStatus {
    private final boolean status;
    private final String error;
    private final Boolean clear;

    RequestStatus(boolean status) {
        this(status, null, null);
    }

    RequestStatus(boolean status, String error, Boolean clear) {
        this.status = status;
        this.error = error;
        this.clear = clear;
    }

    public boolean isSuccess() {
        return status;
    }

    public String getErrorMsg() {
        return error;
    }

    public Boolean isClear() {
        return clear;
    }
}
