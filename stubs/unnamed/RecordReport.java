package unnamed;

import android.util.Log;

/** Stand-in for an analytics service, not rebuilt here: it only logs. */
public class RecordReport {
    public static void logRecordTime(String time) {
        Log.d("RecordReport", time);
    }
}
