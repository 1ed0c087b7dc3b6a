/*
 * Factory for the purchase handler that succeeds only when the RequestListener class exists.
 */
package unnamed;

public abstract class GameBase {

	public abstract void processRequest();
	
    public static GameBase createPurchaseHandler() throws ClassNotFoundException {
        try {
        	// Attempt to get RequestListener
            Class.forName("javax.microedition.content.RequestListener");
            // The implementation is loaded by name; any failure, including the cast, becomes
            // ClassNotFoundException.
            return (GameBase) Class.forName("unnamed.PurchaseManager").newInstance();
        } catch (Exception e) { 
        	throw new ClassNotFoundException("No IAP");
        }
    }	
}// end of class GameBase
