/*
 * Holds one result fixed at construction: whether the feedback went through and the message to
 * show, both read only through the getters.
 */
package com.quavotec.pfei.api.config.model;

/**
 * Whether the session feedback reached the server, with the error shown otherwise.
 */
public class FeedbackResponse {

    private final boolean success;
    private final String errorMessage;

    public FeedbackResponse(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
