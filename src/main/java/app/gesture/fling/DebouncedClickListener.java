/*
 * Turns a view's clicks into onDebouncedClick calls and drops repeats; the time of the last click
 * let through is kept as a tag on the view, so the window is per view.
 */
package app.gesture.fling;

import android.os.SystemClock;
import android.view.View;

import com.zendator.library.R;

public interface DebouncedClickListener extends View.OnClickListener {
    void onDebouncedClick(View view);

    // Ignores clicks that arrive within 500 ms of the last handled one.
    @Override // android.view.View.OnClickListener
    default void onClick(View view) {
        int tagKey = R.id.view_last_click;
        Object tag = view.getTag(tagKey);
        if (tag == null) {
            view.setTag(tagKey, Long.valueOf(SystemClock.elapsedRealtime()));
            onDebouncedClick(view);
        } else if (tag instanceof Long) {
            long longValue = ((Long) tag).longValue();
            // Example: if the last click passed at 1000 ms, a click at 1400 is dropped and a click
            // at 1500 passes.
            if (SystemClock.elapsedRealtime() - longValue >= 500L) {
                view.setTag(tagKey, Long.valueOf(SystemClock.elapsedRealtime()));
                onDebouncedClick(view);
            }
        } else {
            // A non-Long tag under this key lets every click through, and that tag is never
            // replaced.
            onDebouncedClick(view);
        }
    }
}
