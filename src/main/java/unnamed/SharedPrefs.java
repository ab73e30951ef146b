/*
 * Context-taking counterpart of AppSettings: booleans go through PrefUtil's helpers and longs and
 * ints straight to prefs(context), so all land in the same file the no-context readers use.
 */
package unnamed;

import android.content.Context;

/** Settings with a context, kept in PrefUtil's store. */
public class SharedPrefs {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefUtil.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefUtil.putBoolean(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return PrefUtil.prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        PrefUtil.prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * There is no int reader here; AppSettings.getInt reads the same keys.
     */
    public static void putInt(Context context, String key, int value) {
        PrefUtil.prefs(context).edit().putInt(key, value).apply();
    }
}
