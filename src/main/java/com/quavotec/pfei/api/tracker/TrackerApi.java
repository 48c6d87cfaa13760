/*
 * Declares a single hook for reporting which screen is being viewed.
 */
package com.quavotec.pfei.api.tracker;

public interface TrackerApi {

    void sendScreen(String screen);
}
