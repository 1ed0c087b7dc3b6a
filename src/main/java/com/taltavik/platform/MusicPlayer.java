package com.taltavik.platform;

/**
 * Background music: a SoundPlayer whose path comes without its ".wav" extension, and whose play and
 * stop run through MusicPlayTask and MusicStopTask.
 */
public final class MusicPlayer extends SoundPlayer {

    public MusicPlayer(int volume, String path, int loops) {
        super(volume, path + ".wav", loops);
    }

    final Runnable playTask() {
        return new MusicPlayTask(this);
    }

    final Runnable stopTask() {
        return new MusicStopTask(this);
    }
}
