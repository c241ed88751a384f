/*
 * Converts an object into a single Base64 string through Java serialization, and back again, so it
 * can be stored as a string preference. A null input gives null in both directions. I/O and
 * class-lookup failures are rethrown as IllegalArgumentException. An object that is not
 * Serializable fails at the cast with ClassCastException, which is not caught here.
 */
package com.obvetor.base.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable对象与字符串互转，以便存入Sp
 */
public class ObjectSerializer {

    public static String serialize(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) obj);
            // Closing flushes the object stream's buffer into the byte array; reading toByteArray
            // before this could return incomplete data.
            out.close();
            // NO_WRAP leaves out line breaks, and deserialize must decode with the same flag.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object deserialize(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, and that exception
            // passes through the catch below unchanged.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
