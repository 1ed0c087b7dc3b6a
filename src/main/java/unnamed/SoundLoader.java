package unnamed;

import com.taltavik.platform.SoundPlayer;

/**
 * Assets Loader - Sounds
 */
final class SoundLoader implements Runnable {
	private final Object soundKey;
	
	/**
	 * Constructor
	 * @param soundId key of the sound to load and play
	 */
	SoundLoader(Object soundId) {
		soundKey = soundId;
	}

	/**
	 * Load sound
	 */
	public final void run() {
		// remove last sound to make space
		Object sid = SoundManager.lastSoundId;
		if(SoundManager.sounds!=null) {
			SoundPlayer lastPlayer = (SoundPlayer) SoundManager.sounds.table.remove(sid);
			if (lastPlayer != null) {
				lastPlayer.release();
			}
		}
		try {
			if(soundKey.equals(GameConstants.fruitSound)) {
				SoundManager.loadSound(GameConstants.fruitSound, 100, "monkey_lander/audio/fruit.wav", 1);
				SoundManager.lastSoundId = GameConstants.fruitSound;
			} else if(soundKey.equals(GameConstants.dieSound)) {
				SoundManager.loadSound(GameConstants.dieSound, 100, "monkey_lander/audio/player_die2.wav", 1);
				SoundManager.lastSoundId = GameConstants.dieSound;
			} else if(soundKey.equals(GameConstants.winSound)) {
				SoundManager.loadSound(GameConstants.winSound, 100, "monkey_lander/audio/player_win.wav", 1);
				SoundManager.lastSoundId = GameConstants.winSound;
			} else if(soundKey.equals(GameConstants.fuelSound)) {
				SoundManager.loadSound(GameConstants.fuelSound, 100, "monkey_lander/audio/fuel_up.wav", 1);
				SoundManager.lastSoundId = GameConstants.fuelSound;
			} else if(soundKey.equals(GameConstants.clickSound)) {
				SoundManager.loadSound(GameConstants.clickSound, 100, "monkey_lander/audio/click.wav", 1);
				SoundManager.lastSoundId = GameConstants.clickSound;
			}
			SoundPlayer soundPlayer = (SoundPlayer) SoundManager.sounds.get(soundKey);
			if (soundPlayer != null) {
				soundPlayer.play();// play the sound
			}// end of if
		} catch (Exception e) {
			e.printStackTrace();
		}// end of catch
	}// end of method run
}// end of SoundLoader
