/*
 * Holds one list of items that other code fills.
 */
package unnamed;

public final class SpriteHolder {
    public com.taltavik.platform.ElementList items = new com.taltavik.platform.ElementList();
}
