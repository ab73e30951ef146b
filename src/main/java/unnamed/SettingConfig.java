/*
 * getBoolean reads a switch's flag from PrefUtil's store; for KEY_WATER_MARK the stored flag is
 * the inverse of what the switch shows.
 */
package unnamed;

import android.content.Context;

/** Keys of the settings screen's switches. */
public class SettingConfig {
    public static final String KEY_SAVE_PHOTO = "save_photo";
    public static final String KEY_CLOSE_SHUTTER_SOUND = "close_shutter_sound";
    public static final String KEY_WATER_MARK = "water_mark";

    public static boolean getBoolean(String key, Context context, boolean defValue) {
        return PrefUtil.getBoolean(context, key, defValue);
    }
}
