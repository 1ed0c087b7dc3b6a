/*
 * Starts a MusicPlayer's media player. If start throws, it calls MusicPlayer.reset and then
 * retryPlay once, and the retried flag stops a second retry. The flag is cleared whichever way
 * that attempt ends.
 */
package com.taltavik.platform;

final class MusicPlayTask implements Runnable {
    private final MusicPlayer player;

    MusicPlayTask(MusicPlayer player) {
        this.player = player;
    }
    public final void run() {
        try {
            player.mediaPlayer.start();
            player.retried = false;
        } catch (Exception e) {
            if (!player.retried) {
                MusicPlayer.reset(player);
                player.retried = true;
                player.retryPlay();
            } else {
                player.retried = false;
            }
        }
    }
}
