/*
 * Optional gesture handling. initInstance checks that a platform gesture API class loads, then
 * instantiates a class by name and casts it. Any exception leaves instance null, and initInstance
 * then returns false.
 */
package unnamed;

public abstract class GestureSupport 
{

	public static GestureSupport instance = null;

	public static boolean initInstance()
	{
		instance = createInstance();

		if (instance == null)
			return false;

		return true;
	}

	public abstract void handleEvent();

	private static GestureSupport createInstance() 
	{
		GestureSupport instance = null;

		try
		{
			Class.forName("com.nokia.mid.ui.gestures.GestureInteractiveZone");
			instance = (GestureSupport) Class.forName("ap").newInstance();
		} 
		catch (Exception e) 
		{
		}

		return instance;
	}
	
	
}
