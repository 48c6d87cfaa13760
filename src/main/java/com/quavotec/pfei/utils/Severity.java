/*
 * Two severity levels, INFO followed by ERROR.
 */
package com.quavotec.pfei.utils;

public enum Severity {
    INFO,
    ERROR
}
