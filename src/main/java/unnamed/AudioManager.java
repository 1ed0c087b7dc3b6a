/*
 * Plays looping music tracks, one at a time. playMenuMusic and playMusic first release any current
 * player and then create and start a new one, but only when MenuScreen.musicEnabled is set. If
 * music is off, whatever is already playing keeps playing.
 */
package unnamed;

public final class AudioManager {
    private static com.taltavik.platform.MusicPlayer menuMusic;
    private static com.taltavik.platform.MusicPlayer gameMusic;

    public static void playMenuMusic() {
        if (MenuScreen.musicEnabled) {
            try {
                releaseAudio();
                menuMusic = new com.taltavik.platform.MusicPlayer(100, "monkey_lander/audio/menu", -1);
                menuMusic.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void playMusic(String musicPath) {
        if (MenuScreen.musicEnabled) {
            try {
                releaseAudio();
                gameMusic = new com.taltavik.platform.MusicPlayer(100, musicPath, -1);
                gameMusic.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopAudio() {
        releaseAudio();
    }

    /**
     * Each player is stopped and released in its own try block, so a missing menu player (a
     * NullPointerException) does not prevent the game player from being released.
     */
    public static void releaseAudio() {
        try {
            menuMusic.stop();
            menuMusic.release();
            menuMusic = null;
        } catch (Exception e) {
        }
        try {
            gameMusic.stop();
            gameMusic.release();
            gameMusic = null;
        } catch (Exception e2) {
        }
    }
}
