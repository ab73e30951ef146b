/*
 * Reads and writes ints, longs and booleans in PrefUtil's application-context store, so callers
 * need no Context; writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package unnamed;

/** Settings without a context, kept in PrefUtil's store. */
public class AppSettings {
    public static int getInt(String key, int defValue) {
        return PrefUtil.prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PrefUtil.prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return PrefUtil.prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        PrefUtil.prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PrefUtil.prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefUtil.prefs().edit().putBoolean(key, value).apply();
    }
}
