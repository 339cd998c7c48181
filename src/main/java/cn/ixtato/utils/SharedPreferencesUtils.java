package cn.ixtato.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A named preferences file that stores Serializable objects (Java serialization, Base64 text)
 * under keys.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores object under key; an object that cannot be serialized is not stored.
     */
    public void setObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Logs.e("SharedPreferencesUtils", "setObject " + key + " failed: " + e);
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read back.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return clazz.cast(in.readObject());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logs.e("SharedPreferencesUtils", "getObject " + key + " failed: " + e);
            return null;
        }
    }

    public void commitDelect(String key) {
        sp.edit().remove(key).commit();
    }

    public void clearSharedPreferences() {
        sp.edit().clear().commit();
    }
}
