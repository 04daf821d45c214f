/*
 * Wraps one SharedPreferences file in a process-wide singleton, forwarding the standard reads and
 * listener calls and adding doubles stored as their raw long bits. Writes go through PrefsEditor,
 * which wraps the platform editor so chained calls keep returning PrefsEditor and putDouble stays
 * reachable. Nothing written is stored until apply or commit is called on the editor.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences wrapper that adds support for storing doubles.
 */
public class SharedPrefs implements SharedPreferences {
    /**
     * Set by the first getInstance call and kept for the life of the class.
     */
    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(SharedPreferences prefs) {
        super();
        this.prefs = prefs;
    }

    /**
     * Getter for the preferences system; the instance is created on the first call only.
     * @param prefsName the name of the preferences file.
     * @return the shared SharedPrefs instance.
     */
    public static SharedPrefs getInstance(Context context, String prefsName) {
        // Later calls return the existing instance and ignore their arguments, so asking for a
        // different file name then still yields the first file.
        if (instance == null) {
            instance = new SharedPrefs(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
        }
        return instance;
    }

    @Override
    public PrefsEditor edit() {
        return new PrefsEditor(this.prefs
            .edit());
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public Double getDouble(String key, Double defValue) {
        // The default goes to bits and back unchanged, so a missing key returns defValue; a null
        // defValue throws NullPointerException when unboxed. A value saved with putDouble(key,
        // 1.0) is held as the long 4607182418800017408 and converted back here.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Every chaining method returns a PrefsEditor around the editor the platform call returned.
     */
    public static class PrefsEditor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        public PrefsEditor(SharedPreferences.Editor editor) {
            super();
            this.editor = editor;
        }

        //wrap the returned editor so chained calls keep this type
        private PrefsEditor wrap(SharedPreferences.Editor editor) {
            // Reuses the object if it is already a wrapper; otherwise makes a new wrapper around
            // the returned editor.
            return (editor instanceof PrefsEditor) ? (PrefsEditor) editor : new PrefsEditor(editor);
        }

        @Override
        public void apply() {
            editor.apply();
        }

        @Override
        public PrefsEditor clear() {
            return wrap(editor.clear());
        }

        @Override
        public PrefsEditor putBoolean(String key, boolean value) {
            return wrap(editor.putBoolean(key, value));
        }

        @Override
        public boolean commit() {
            // Writes synchronously and reports whether it succeeded, while apply returns at once.
            return editor.commit();
        }


        public PrefsEditor putDouble(String key, double value) {
            // Keeps the exact bit pattern, so negative zero survives; the key holds a plain long,
            // so getLong on it returns the raw bits rather than the number.
            return new PrefsEditor(editor.putLong(key, Double.doubleToRawLongBits(value)));
        }

        @Override
        public PrefsEditor putFloat(String key, float value) {
            return wrap(editor.putFloat(key, value));
        }

        @Override
        public PrefsEditor putInt(String key, int value) {
            return wrap(editor.putInt(key, value));
        }

        @Override
        public PrefsEditor putLong(String key, long value) {
            return wrap(editor.putLong(key, value));
        }

        @Override
        public PrefsEditor putString(String key, String value) {
            return wrap(editor.putString(key, value));
        }

        @Override
        public PrefsEditor putStringSet(String key, Set<String> values) {
            return wrap(editor.putStringSet(key, values));
        }

        @Override
        public PrefsEditor remove(String key) {
            return wrap(editor.remove(key));
        }
    }
}
