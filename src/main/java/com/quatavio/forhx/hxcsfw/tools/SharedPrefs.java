/*
 * Wraps one private SharedPreferences file with typed put and get helpers, plus remove and clear.
 * The runtime type of the value or default chooses the typed method. Writes go through
 * EditorCompat, which calls Editor.apply by reflection when it exists and falls back to commit.
 * RequestParams and VersionChecker use this same file, so keys such as "token", "mac" and
 * "lastVersion" share one namespace.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs {

    /**
     * String, Integer, Boolean, Float and Long keep their own type. A null object matches none of
     * the checks and throws NullPointerException at toString.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("caishuitong_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        EditorCompat.applyOrCommit(editor);
    }

    /**
     * The default's runtime type decides which getter runs, so pass a default of the type that was
     * stored. A stored value of another type makes the getter throw ClassCastException, and a null
     * or unsupported default returns null.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("caishuitong_data", Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("caishuitong_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences("caishuitong_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();
        EditorCompat.applyOrCommit(editor);
    }

    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used. null means apply is unavailable, and
         * every write then commits.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void applyOrCommit(SharedPreferences.Editor sharedPreferencesEditor) {
            try {
                // apply updates memory at once and writes to disk in the background. A reflection
                // failure falls through to commit, so the edit is not lost.
                if (applyMethod != null) {
                    applyMethod.invoke(sharedPreferencesEditor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }

            sharedPreferencesEditor.commit();
        }

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return null;
        }
    }
}
