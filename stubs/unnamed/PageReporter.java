package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for an analytics service, not rebuilt here: it only logs. */
public class PageReporter {
    private static final PageReporter INSTANCE = new PageReporter();

    public static PageReporter getInstance() {
        return INSTANCE;
    }

    public void logPageView(Context context, String page) {
        Log.d("PageReporter", page);
    }
}
