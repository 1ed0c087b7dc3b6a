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
		if(SoundManager.soundPlayer!=null) {
			SoundPlayer lastPlayer = (SoundPlayer) SoundManager.soundPlayer.table.remove(sid);
			if (lastPlayer != null) {
				lastPlayer.release();
			}
		}
		try {
			if(soundKey.equals(GameConstants.stateSix)) {
				SoundManager.loadSound(GameConstants.stateSix, 100, "monkey_lander/audio/fruit.wav", 1);
				SoundManager.lastSoundId = GameConstants.stateSix;
			} else if(soundKey.equals(GameConstants.stateFive)) {
				SoundManager.loadSound(GameConstants.stateFive, 100, "monkey_lander/audio/player_die2.wav", 1);
				SoundManager.lastSoundId = GameConstants.stateFive;
			} else if(soundKey.equals(GameConstants.stateOne)) {
				SoundManager.loadSound(GameConstants.stateOne, 100, "monkey_lander/audio/player_win.wav", 1);
				SoundManager.lastSoundId = GameConstants.stateOne;
			} else if(soundKey.equals(GameConstants.stateThree)) {
				SoundManager.loadSound(GameConstants.stateThree, 100, "monkey_lander/audio/fuel_up.wav", 1);
				SoundManager.lastSoundId = GameConstants.stateThree;
			} else if(soundKey.equals(GameConstants.stateSeven)) {
				SoundManager.loadSound(GameConstants.stateSeven, 100, "monkey_lander/audio/click.wav", 1);
				SoundManager.lastSoundId = GameConstants.stateSeven;
			}
			SoundPlayer soundPlayer = (SoundPlayer) SoundManager.soundPlayer.get(soundKey);
			if (soundPlayer != null) {
				soundPlayer.play();// play the sound
			}// end of if
		} catch (Exception e) {
			e.printStackTrace();
		}// end of catch
	}// end of method run
}// end of SoundLoader
