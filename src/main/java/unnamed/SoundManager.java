package unnamed;

import com.taltavik.platform.SoundPlayer;
import com.taltavik.platform.StringMap;

public final class SoundManager {

    public static StringMap soundPlayer;
    static Object lastSoundId;

    public static void init()
    {
        try
        {
            soundPlayer = new StringMap();
            loadSound(GameConstants.stateTwo, 100, "monkey_lander/audio/jet.wav", -1);
            loadSound(GameConstants.stateSeven, 100, "monkey_lander/audio/click.wav", 1);
            lastSoundId = GameConstants.stateSeven;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void loadSound(Object soundId, int volume, String filePath, int loops)
    {
        if (soundPlayer == null) {
            soundPlayer = new StringMap();
        } else if (soundPlayer.table.containsKey(soundId)) {
            return;
        }
        SoundPlayer sound = new SoundPlayer(100, filePath, loops);
        soundPlayer.put(soundId, sound);
    }

    public static void playSound(Object soundId)
    {
        if (soundPlayer == null || !MenuScreen.soundEnabled) {
            return;
        }

        if (soundId.equals(GameConstants.stateFive) || soundId.equals(GameConstants.stateOne)) {
            SoundManager.stopSound(GameConstants.stateTwo);
        }

        SoundPlayer soundToPlay = (SoundPlayer)soundPlayer.get(soundId);
        Thread soundThread = new Thread(new SoundLoader(soundId));
        if (soundToPlay != null) {
            soundToPlay.play();
        } else {
            soundThread.start();
        }
    }

    public static void stopSound(Object soundId)
    {
        if (soundPlayer == null) {
            return;
        }
        SoundPlayer soundToStop = (SoundPlayer)soundPlayer.get(soundId);
        if (soundToStop != null) {
            soundToStop.stop();
        }
    }

    public static void releaseAll()
    {
        if (soundPlayer == null) {
            return;
        }
        Object[] soundObjects = soundPlayer.values();
        for (int i = 0; i < soundObjects.length; i++)
        {
            SoundPlayer sound = (SoundPlayer)soundObjects[i];
            sound.release();
        }
        soundPlayer.table.clear();
        soundPlayer = null;
    }

} // end class
