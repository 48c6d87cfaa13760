/*
 * Steps of the launch restore and verification, each named by its outcome.
 */
package com.quavotec.pfei.home.state;

/**
 * Progress of the purchase restore and verification at launch.
 */
public enum HomeSyncState {
    RESTORE_START, RESTORE_DONE, RESTORE_EMPTY, RESTORE_NETWORK, VERIFY_START, VERIFY_END, VERIFY_EMPTY
}
