package unnamed;

import android.app.Activity;

/** Stand-in for the server-driven popup service, not rebuilt here: no popup is configured, so none shows. */
public class PopupAlertManager {
    public interface UrlListener {
        void onUrlIgnored(String webUriString);

        void onUrlClicked(String webUriString);
    }

    public static boolean showAlert(Activity activity, String place, UrlListener listener) {
        return false;
    }

    public static void dismissAlert(Activity activity) {
    }
}
