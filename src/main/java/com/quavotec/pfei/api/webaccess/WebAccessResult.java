package com.quavotec.pfei.api.webaccess;

/**
 * What the check found out.
 */
public enum WebAccessResult {

    /**
     * The shop holds access that has not ended yet.
     */
    ACTIVE,

    /**
     * The shop says there is no access, or it has ended.
     */
    NONE,

    /**
     * The shop could not be reached or gave no usable answer. The stored access is kept.
     */
    UNAVAILABLE,

    /**
     * The shop asked not to be asked again for now.
     */
    RATE_LIMITED,

    /**
     * The shop was not asked: signed out, email not verified, or not due yet.
     */
    SKIPPED,
}
