/*
 * A TimerTask that forwards each tick to GameTimer.onTick, passing the GameTimer it was created
 * for.
 */
package unnamed;

import java.util.TimerTask;

final class CallbackTask extends TimerTask
{
	private final GameTimer owner;

	CallbackTask(GameTimer owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		GameTimer.onTick(owner);
	}
}
