package unnamed;

import java.util.TimerTask;

final class CallbackTask extends TimerTask
{
	private final GameTimer owner;

	CallbackTask(GameTimer owner)
	{
		this.owner = owner;
		System.currentTimeMillis();
	}

	public void run()
	{
		GameTimer.onTick(owner);
		System.currentTimeMillis();
	}
}
