/*
 * Fixed screen-name strings for the main, exercise, settings and upgrade screens.
 */
package com.quavotec.pfei.api.tracker;

public interface TrackerConstants {

    String MAIN = "Main";
    String EXERCISE = "Exercise";
    String SETTINGS = "Settings";
    String UPGRADE = "Upgrade";
}
