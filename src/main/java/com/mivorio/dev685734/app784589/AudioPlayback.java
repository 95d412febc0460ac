/*
 * Holds the playback state enum; the receiver test sends Paused by its name().
 */
package com.mivorio.dev685734.app784589;

public final class AudioPlayback {
    private AudioPlayback() {
    }

    public enum PlaybackState {
        Paused
    }
}
