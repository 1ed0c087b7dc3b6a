/*
 * Keeps name/value settings in a Hashtable, backed by a MIDP record store named "recordStore" with
 * one "name|value" record per entry. The constructor sets the static instance and loads the
 * records, so it has to run before any static method, which would otherwise throw a
 * NullPointerException. setAndSave updates memory first and then rewrites the whole store. Record
 * store errors are swallowed, which can leave the store behind the in-memory table.
 */
package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStoreSettings {
    private static RecordStoreSettings instance;
    private Hashtable values;

    public RecordStoreSettings() {
        instance = this;
        this.values = new Hashtable();
        this.loadRecords();
    }

    private String lookup(String name) {
        return (String)this.values.get(name);
    }
    private void store(String name, String value) {
        if (value == null) {
            // Hashtable rejects null values, so null is stored as an empty string, and get then
            // returns "" rather than null.
            value = "";
        }
        this.values.put(name, value);
    }

    private void loadRecords() {
        RecordStore recStore = null;
        RecordEnumeration recEnum = null;
        try {
            recStore = RecordStore.openRecordStore("recordStore", true);
            recEnum = recStore.enumerateRecords(null, null, false);
            while (recEnum.hasNextElement()) {
                byte[] record = recEnum.nextRecord();
                String fromRecord = new String(record);
                // The record is split at the first '|', so values may contain '|' but names may
                // not. A record with no '|' throws here, which ends the load, and entries read
                // before it are kept.
                int index = fromRecord.indexOf('|');
                // Bytes are turned into a String with the platform default encoding, the same one
                // getBytes uses in setAndSave.
                this.store(fromRecord.substring(0, index), fromRecord.substring(index + 1));
            }
        } catch(Exception e) {

        } finally {
            if (recEnum != null) {
                // Resources are released in the finally block so they are freed even after a
                // failed read.
                recEnum.destroy();
            }

            if (recStore != null) {
                try {
                    recStore.closeRecordStore();
                } catch(Exception ex) {
                }
            }

        }
    }

    public static void setAndSave(String name, String value) {
        instance.store(name, value);

        RecordStore recStore = null;
        RecordEnumeration recEnum = null;
        try {
            recStore = RecordStore.openRecordStore("recordStore", true);
            recEnum = recStore.enumerateRecords(null, null, false);

            // Remove previous values
            while(recEnum.hasNextElement()) {
                // Every old record is deleted and every current entry is written again, so the
                // store ends up holding exactly the table's contents. A failure partway through
                // can leave the store partly rewritten.
                recStore.deleteRecord(recEnum.nextRecordId());
            }

            // Write current values
            Enumeration keys = instance.values.keys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String storedValue = instance.lookup(key);
                // An empty value is saved as "name|", which the next load reads back as "".
                String lineStr = key + "|" + storedValue;

                byte[] buff = lineStr.getBytes();
                recStore.addRecord(buff, 0, buff.length);
            }
        } catch(Exception e) {

        } finally {
            if (recEnum != null) {
                recEnum.destroy();
            }

            if (recStore != null) {
                try {
                    recStore.closeRecordStore();
                } catch(Exception ex) {

                }
            }

        }
    }

    public static String get(String name) {
        // Returns null for a name that was never set.
        return instance.lookup(name);
    }

    public static String getOrDefault(String name, String defaultValue) {
        String value = instance.lookup(name);
        return value == null ? defaultValue : value;
    }
}
