/*
 * Single shared helper that writes a map of mixed values into a named preferences file in one
 * edit.
 */
package tai.mengzhu.circle.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsManager {
    /**
     * Created eagerly; the class holds no state, so one instance serves every caller.
     */
    private static final SharedPrefsManager INSTANCE = new SharedPrefsManager();

    public static SharedPrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes every entry into the preferences file, keeping each value's type and the keys
     * already stored there.
     */
    public void save(Context context, String name, int mode, Map<String, Object> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, mode).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // The order of these checks decides the stored type. Boolean, Integer, Long and Float
            // keep their own types. Anything else becomes text: a Double 2.5 is stored as the
            // string 2.5, and a null value as the string null.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        // apply returns at once and writes in the background, so no success result reaches the
        // caller.
        editor.apply();
    }
}
