/*
 * Robolectric shadow of MediaPlayer that keeps the last PlaybackParams in a static field, so tests
 * can read pitch and speed after a call. provideMediaInfo registers a provider that gives every
 * data source a length of 1000 ms and no preparation delay.
 */
package org.lorritor.sairhythms;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of playAudio under Robolectric: Robolectric's MediaPlayer keeps no playback
 * params, so this one keeps the last that were set; provideMediaInfo gives every data source a
 * length, as a real file has.
 */
@Implements(MediaPlayer.class)
public class ShadowPlaybackMediaPlayer extends ShadowMediaPlayer {
    /**
     * Static, so it is shared by all players and across tests; a test resets it to null before
     * relying on it.
     */
    static PlaybackParams lastPlaybackParams;

    static void provideMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        // Before anything is set, a default PlaybackParams is returned instead of null.
        return lastPlaybackParams != null ? lastPlaybackParams : new PlaybackParams();
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        lastPlaybackParams = params;
    }
}
