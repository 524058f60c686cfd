/*
 * Static helpers that store and read single key-value entries in a named, app-private
 * SharedPreferences file. saveData picks the typed put method from the runtime type of the value,
 * and getData picks the typed get method from the runtime type of the default. A key should
 * therefore be read with a default of the same type it was written with, because the platform
 * throws ClassCastException on a type mismatch. Writes go through commit, which writes
 * synchronously; only saveData returns its result.
 */
package com.tordevan.android.jiemi.data.localsetting.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences通用的K-V存取, 值的类型由value(或默认值)的类型决定:
 * String、Integer、Boolean、Float、Long、Set<String>
 */
public class CommonPreferences {

    private static SharedPreferences getPreferences(Context context, String preferencesName) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据, value为null时保存为null字符串值
     */
    public static boolean saveData(Context context, String preferencesName, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context, preferencesName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // A Set is assumed to hold Strings; the cast is unchecked, so elements are not checked
            // here.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Strings and any other object are stored through toString: for example, a Double 1.5
            // becomes "1.5" and must be read back with a String default. For a null value,
            // putString(key, null) is documented to act as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously and returns whether the write succeeded, and that result
        // becomes the method's result.
        return editor.commit();
    }

    /**
     * 读取数据, 按默认值的类型读取; 默认值为null时按String读取
     */
    public static Object getData(Context context, String preferencesName, String key, Object defValue) {
        SharedPreferences sp = getPreferences(context, preferencesName);
        // The branch is chosen by the default's type: getData(ctx, name, "count", 0) returns the
        // stored int, or 0 when the key is absent.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Set) {
            // 返回副本: SharedPreferences给出的Set不能直接修改
            return new HashSet<String>(sp.getStringSet(key, (Set<String>) defValue));
        }
        // Any other default, including null, reads as a String; a non-null default is first
        // converted with toString.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 删除一个key
     */
    public static void remove(Context context, String preferencesName, String key) {
        // Commits at once but discards commit's boolean result.
        getPreferences(context, preferencesName).edit().remove(key).commit();
    }

    /**
     * 清空整个文件
     */
    public static void clear(Context context, String preferencesName) {
        getPreferences(context, preferencesName).edit().clear().commit();
    }
}
