/*
 * One shared instance holds the frames list; callers add to it directly, and reset clears it
 * before a new session.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The capture session: the frames taken so far for the current template. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    public final ArrayList<Bitmap> frames = new ArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        frames.clear();
    }
}
