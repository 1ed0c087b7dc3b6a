package com.taltavik.platform;

import java.util.Vector;

/**
 * Ordered list of game objects and UI elements. Two lists are equal only when they are the same
 * list.
 */
public final class ElementList {
    private Vector items = new Vector();

    public final void add(Object item) {
        this.items.addElement(item);
    }

    public final Object get(int index) {
        return this.items.elementAt(index);
    }

    public final int size() {
        return this.items.size();
    }

    public final void remove(Object item) {
        this.items.removeElement(item);
    }

    public final void removeAt(int index) {
        this.items.removeElementAt(index);
    }
}
