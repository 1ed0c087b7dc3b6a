/*
 * Checks that music and effects reach the MMAPI players held inside SoundPlayer and MusicPlayer,
 * and reads each player's private Java Sound clip to see whether it runs. It also checks that the
 * sound flag gates effects and that releasing audio stops the music.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.MusicPlayer;
import com.taltavik.platform.SoundPlayer;

import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.Test;

public class SoundTest {

    private static Player player(SoundPlayer sound) throws Exception {
        return (Player) Game.field(SoundPlayer.class, sound, "mediaPlayer");
    }

    // MicroEmulator plays WAV through a Java Sound clip
    private static boolean running(SoundPlayer sound) throws Exception {
        return ((Clip) Game.field(player(sound).getClass(), player(sound), "clip")).isRunning();
    }

    @Test
    public void effectsAndMusicStartThroughMmapiAndObeyTheToggle() throws Exception {
        Game.start();
        Game.open(1, 0);
        Game.level(1);
        AudioManager.playMusic("monkey_lander/audio/gameplay1");
        MusicPlayer music = (MusicPlayer) Game.field(AudioManager.class, null, "gameMusic");
        Game.waitFor(() -> running(music));

        SoundPlayer click = (SoundPlayer) SoundManager.sounds.get(GameConstants.clickSound);
        // A one-element array lets the listener lambda record the last event name.
        final String[] event = new String[1];
        player(click).addPlayerListener((p, name, data) -> event[0] = name);
        MenuScreen.soundEnabled = false;
        Game.tap(228, 10);
        Thread.sleep(700);
        // With sound off, no player event arrives within 700 ms of the tap.
        assertTrue(event[0] == null);
        MenuScreen.soundEnabled = true;
        Game.tap(62, 150);
        Game.waitFor(() -> javax.microedition.media.PlayerListener.END_OF_MEDIA.equals(event[0]));

        SoundPlayer jet = (SoundPlayer) SoundManager.sounds.get(GameConstants.jetSound);
        // The jet sound runs while 2 is held down.
        Game.canvas().keyPressed('2');
        Game.waitFor(() -> running(jet));
        Game.canvas().keyReleased('2');

        // the fruit sound is loaded on demand, then played
        GameObject banana = Game.find(Coin.class);
        // Putting the ship 16 units above a banana triggers the fruit sound's loading.
        Game.placeShip(banana.position.x, banana.position.y - 16);
        Game.waitFor(() -> SoundManager.sounds.get(GameConstants.fruitSound) != null);
        SoundPlayer fruit = (SoundPlayer) SoundManager.sounds.get(GameConstants.fruitSound);
        assertNotNull(player(fruit));

        AudioManager.releaseAudio();
        // Releasing audio stops the music clip.
        assertFalse(running(music));
    }
}
