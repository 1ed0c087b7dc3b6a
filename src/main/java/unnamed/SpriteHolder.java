package unnamed;

public final class SpriteHolder {
    public com.taltavik.platform.DynamicArray items = new com.taltavik.platform.DynamicArray();
}
