/*
 * Stops a SoundPlayer's media player, but only while it is in the STARTED state. Any exception
 * from the state check or from stop is swallowed.
 */
package com.taltavik.platform;

import javax.microedition.media.Player;

final class SoundStopTask implements Runnable {
    private final SoundPlayer player;

    SoundStopTask(SoundPlayer player) {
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
