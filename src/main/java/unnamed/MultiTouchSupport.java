/*
 * Optional multipoint touch handling. createInstance checks that the platform multipoint touch
 * class loads, then instantiates a class by name and casts it. Any exception is swallowed, leaving
 * instance null so that initInstance returns false.
 */
package unnamed;

public abstract class MultiTouchSupport
{
	public static MultiTouchSupport instance = null;
	

	public static boolean initInstance()
	{
		instance = createInstance();

		if (instance == null)
			return false;

		return true;
	}

	
	public abstract void handleEvent();

	private static MultiTouchSupport createInstance() 
	{
		MultiTouchSupport instance = null;

		try 
		{
			Class.forName("com.nokia.mid.ui.multipointtouch.MultipointTouch");
			instance = (MultiTouchSupport) Class.forName("z").newInstance();
		} 
		catch (Exception e) 
		{
		}

		return instance;
	}
}
