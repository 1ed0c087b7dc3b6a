/*
 * Keeps a static map from sound id to a loaded SoundPlayer and plays, stops and frees those
 * players. init loads the jet and click sounds. playSound plays a loaded sound, or starts a
 * SoundLoader thread for an id not yet loaded. It does nothing while sound is disabled in the menu
 * or after releaseAll has dropped the map.
 */
package unnamed;

import com.taltavik.platform.SoundPlayer;
import com.taltavik.platform.StringMap;

public final class SoundManager {

    public static StringMap sounds;
    static Object lastSoundId;

    public static void init()
    {
        try
        {
            sounds = new StringMap();
            loadSound(GameConstants.jetSound, 100, "monkey_lander/audio/jet.wav", -1);
            loadSound(GameConstants.clickSound, 100, "monkey_lander/audio/click.wav", 1);
            lastSoundId = GameConstants.clickSound;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void loadSound(Object soundId, int volume, String filePath, int loops)
    {
        // Loading an id already present is a no-op, so the first player loaded for an id is kept.
        if (sounds == null) {
            sounds = new StringMap();
        } else if (sounds.table.containsKey(soundId)) {
            return;
        }
        SoundPlayer sound = new SoundPlayer(100, filePath, loops);
        sounds.put(soundId, sound);
    }

    public static void playSound(Object soundId)
    {
        if (sounds == null || !MenuScreen.soundEnabled) {
            return;
        }

        if (soundId.equals(GameConstants.dieSound) || soundId.equals(GameConstants.winSound)) {
            SoundManager.stopSound(GameConstants.jetSound);
        }

        SoundPlayer soundToPlay = (SoundPlayer)sounds.get(soundId);
        // The loader thread is created on every call but started only when the id has no player
        // yet.
        Thread soundThread = new Thread(new SoundLoader(soundId));
        if (soundToPlay != null) {
            soundToPlay.play();
        } else {
            soundThread.start();
        }
    }

    public static void stopSound(Object soundId)
    {
        if (sounds == null) {
            return;
        }
        SoundPlayer soundToStop = (SoundPlayer)sounds.get(soundId);
        if (soundToStop != null) {
            soundToStop.stop();
        }
    }

    public static void releaseAll()
    {
        if (sounds == null) {
            return;
        }
        Object[] soundObjects = sounds.values();
        for (int i = 0; i < soundObjects.length; i++)
        {
            SoundPlayer sound = (SoundPlayer)soundObjects[i];
            sound.release();
        }
        sounds.table.clear();
        // After this, playSound and stopSound return at once until init or loadSound builds a new
        // map.
        sounds = null;
    }

} // end class
