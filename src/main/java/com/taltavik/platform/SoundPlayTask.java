/*
 * Starts a SoundPlayer's media player. If start throws, it calls SoundPlayer.reset and then
 * retryPlay once, and the retried flag stops a second retry. The flag is cleared whichever way
 * that attempt ends.
 */
package com.taltavik.platform;

final class SoundPlayTask implements Runnable {
    private final SoundPlayer player;

    SoundPlayTask(SoundPlayer player) {
        this.player = player;
    }
    public final void run() {
        try {
            player.mediaPlayer.start();
            player.retried = false;
        } catch (Exception e) {
            if (!player.retried) {
                SoundPlayer.reset(player);
                player.retried = true;
                player.retryPlay();
            } else {
                player.retried = false;
            }
        }
    }
}
