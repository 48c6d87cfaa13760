/*
 * Snapshot of the intro overlay flags and the pending target master and variant, all read from
 * preferences.
 */
package com.quavotec.pfei.session.manager.state;

public record IntroState(boolean pending,
                         boolean completed,
                         boolean planSelected,
                         int targetMaster,
                         int targetVariant) {
}
