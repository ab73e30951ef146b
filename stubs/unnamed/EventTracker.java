package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for an analytics service, not rebuilt here: it only logs. */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackPage(Context context, String page) {
        Log.d("EventTracker", page);
    }

    public void trackEvent(Context context, String category, String page, String action) {
        Log.d("EventTracker", category + " " + page + " " + action);
    }
}
