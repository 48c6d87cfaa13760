package com.quavotec.pfei.session.download;

/**
 * The state of the voice pack download.
 */
public enum AudioDownloadState {
    /**
     * Idle.
     */
    IDLE,
    /**
     * A pack is downloading.
     */
    IN_PROGRESS,
    /**
     * The pack was downloaded.
     */
    COMPLETED,
    /**
     * The download failed.
     */
    ERROR,
    /**
     * No network connection.
     */
    NETWORK_ERROR
}
