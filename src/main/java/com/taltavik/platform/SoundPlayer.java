package com.taltavik.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * One sound effect on an MMAPI player, created from a WAV resource. Play and stop run on their own
 * thread, through SoundPlayTask and SoundStopTask.
 */
public class SoundPlayer {
    Player mediaPlayer;
    boolean retried;
    private int volume;
    private String path;
    private int loops;

    /**
     * @param loops times to play, -1 to loop until stopped
     */
    public SoundPlayer(int volume, String path, int loops) {
        this.volume = volume;
        this.path = path.startsWith("/") ? path : "/" + path;
        this.loops = loops;
        reset(this);
    }

    public static SoundPlayer load(String path) {
        return new SoundPlayer(100, path, 1);
    }

    public void play() {
        try {
            // 1 is the player's own default
            if (this.loops != 1) {
                this.mediaPlayer.setLoopCount(this.loops);
            }
        } catch (Exception e) {
        }
        new Thread(playTask()).start();
    }

    Runnable playTask() {
        return new SoundPlayTask(this);
    }

    Runnable stopTask() {
        return new SoundStopTask(this);
    }

    void retryPlay() {
        play();
    }

    public void stop() {
        new Thread(stopTask()).start();
    }

    public void release() {
        try {
            this.mediaPlayer.close();
        } catch (Exception e) {
        }
    }

    /**
     * Closes the player, if any, and creates, realizes and prefetches a new one from the resource.
     */
    static void reset(SoundPlayer player) {
        if (player.mediaPlayer != null) {
            player.release();
        }
        try {
            player.mediaPlayer = Manager.createPlayer(SoundPlayer.class.getResourceAsStream(player.path), "audio/x-wav");
            player.mediaPlayer.realize();
            player.mediaPlayer.prefetch();
            VolumeControl volumeControl = (VolumeControl) player.mediaPlayer.getControl("VolumeControl");
            if (volumeControl != null) {
                volumeControl.setLevel(player.volume);
            }
        } catch (Exception e) {
        }
    }
}
