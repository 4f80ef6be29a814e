/*
 * Wraps one private SharedPreferences file, "sp_helper", looked up again through
 * AppContextHolder's context on every call, so nothing works before AppContextHolder.init. Reads
 * take a caller default or fall back to a fixed one. Writes and removes use apply, so later reads
 * see the change at once while the disk write happens in the background.
 */
package com.android.utilslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences store. Missing keys read as 0, false or "".
 */
public class SpHelper {
    /**
     * Created eagerly; the instance holds no state, and every call goes through sp().
     */
    private static final SpHelper instance = new SpHelper();

    public static SpHelper getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Per the SharedPreferences editor, a null value removes the key, so it then reads back as "".
     */
    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
