/*
 * Stops a MusicPlayer's media player, but only while it is in the STARTED state. Any exception
 * from the state check or from stop is swallowed.
 */
package com.taltavik.platform;

import javax.microedition.media.Player;

final class MusicStopTask implements Runnable {
    private final MusicPlayer player;

    MusicStopTask(MusicPlayer player) {
        this.player = player;
    }
    public final void run() {
        try {
            if (player.mediaPlayer.getState() == Player.STARTED) {
                player.mediaPlayer.stop();
            }
        } catch (Exception e) {
        }
    }
}
