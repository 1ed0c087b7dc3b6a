/*
 * Reads classpath resources, either as one text string or as a list of byte values written out as
 * text. Both readers resolve the name from the root and load the class object into callerClass
 * once, reusing it afterwards. They pull characters through readChunk, up to 1000 at a time. On
 * any exception they print the stack trace and return null.
 */
package com.taltavik.platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {
    private static Class callerClass;

    public static String readTextResource(String filename) {
        if (!filename.startsWith("/")) {
            filename = "/" + filename;
        }

        try {
            // A missing resource gives a null stream, which fails here and goes to the catch, so
            // the caller gets null.
            final InputStreamReader reader = new InputStreamReader((callerClass == null ? callerClass = loadClass("com.taltavik.platform.ResourceReader") : callerClass).getResourceAsStream(filename));
            String text = "";

            char[] buffer;
            while ((buffer = readChunk(reader)) != null)
                text = new StringBuffer().append(text).append(new String(buffer)).toString();

            reader.close();
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static byte[] readByteResource(String filename) {
        if (!filename.startsWith("/")) {
            filename = "/" + filename;
        }

        // Starts with room for 1000 values and grows by 1000 whenever it fills up.
        byte[] bytes = new byte[100 * 10];

        try {
            final InputStreamReader reader = new InputStreamReader((callerClass == null ? callerClass = loadClass("com.taltavik.platform.ResourceReader") : callerClass).getResourceAsStream(filename));
            String buffer = "";
            char[] chars = readChunk(reader);
            int index = 0;
            int bytesLength = 0;

            while (true) {
                char c = chars[index++];
                // A new chunk is read as soon as the last char of the current one is taken, so a
                // token can span two chunks.
                if (index >= chars.length) {
                    index = 0;
                    chars = readChunk(reader);
                }

                // Each comma ends a token. The token "}" ends the list; any other token is parsed
                // as a signed decimal byte, so it must be between -128 and 127 with nothing else
                // between the commas. For example, "1,-2,}," gives {1, -2}.
                if (c == ',') {
                    if (buffer.equals("}")) {
                        reader.close();
                        break;
                    }

                    if (bytesLength >= bytes.length) {
                        byte[] temp = bytes;
                        bytes = new byte[bytes.length + 1000];
                        System.arraycopy(temp, 0, bytes, 0, temp.length);
                    }

                    bytes[bytesLength] = Byte.parseByte(buffer);
                    buffer = "";
                    ++bytesLength;
                } else {
                    buffer = new StringBuffer().append(buffer).append(c).toString();
                }
            }

            byte[] finalBytes = new byte[bytesLength];
            System.arraycopy(bytes, 0, finalBytes, 0, bytesLength);
            return finalBytes;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    private static char[] readChunk(final InputStreamReader reader) throws IOException {
        char[] chars = new char[1000];

        int length;
        if ((length = reader.read(chars, 0, chars.length)) == -1) {
            // A short read is copied to exactly length chars, so callers can use the array length
            // as the count.
            return null;
        } else if (length < chars.length) {
            final char[] cpy = new char[length];
            System.arraycopy(chars, 0, cpy, 0, length);
            return cpy;
        } else {
            return chars;
        }
    }

    private static Class loadClass(final String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
