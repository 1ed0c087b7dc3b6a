/*
 * A thin wrapper over a public Hashtable keyed by any object; get returns null for a key that is
 * absent.
 */
package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table of loaded resources (glyphs, sounds) by key.
 */
public final class StringMap {
    public Hashtable table = new Hashtable();

    public final void put(Object key, Object value) {
        this.table.put(key, value);
    }

    public final Object get(Object key) {
        return this.table.get(key);
    }

    public final Object[] values() {
        Object[] values = new Object[this.table.size()];
        int i = 0;
        // The array follows the Hashtable's enumeration order, which is unspecified.
        for (Enumeration e = this.table.elements(); e.hasMoreElements() && i < values.length; i++) {
            values[i] = e.nextElement();
        }
        return values;
    }
}
