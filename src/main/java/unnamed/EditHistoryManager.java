/*
 * One shared history: start puts the original at index 0, add appends after the current index, and
 * the undo and redo getters move that index by one and return the state there.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The beauty screen's edits: the original first, then each result, with a position for undo and redo. */
public class EditHistoryManager {
    private static final EditHistoryManager INSTANCE = new EditHistoryManager();
    private final ArrayList<Bitmap> states = new ArrayList<>();
    /**
     * -1 until start is called; getCurrentBitmap returns null then.
     */
    private int current = -1;

    public static EditHistoryManager getInstance() {
        return INSTANCE;
    }

    public void start(Bitmap original) {
        states.clear();
        states.add(original);
        current = 0;
    }

    /** Adds an edit after the current state, dropping the states that redo could have reached. */
    public void add(Bitmap state) {
        // After undoing from index 3 to 1, adding drops states 2 and 3 first, so the new state
        // sits at index 2.
        while (states.size() > current + 1) {
            states.remove(states.size() - 1);
        }
        states.add(state);
        current++;
    }

    public Bitmap getCurrentBitmap() {
        return current < 0 ? null : states.get(current);
    }

    public boolean canUndo() {
        return current > 0;
    }

    public boolean canRedo() {
        return current >= 0 && current < states.size() - 1;
    }

    public Bitmap getOriginalBitmap() {
        return states.isEmpty() ? null : states.get(0);
    }

    public Bitmap getUndoBitmap() {
        // Call only when canUndo is true; the index moves before the read.
        return states.get(--current);
    }

    public Bitmap getRedoBitmap() {
        // Call only when canRedo is true.
        return states.get(++current);
    }
}
