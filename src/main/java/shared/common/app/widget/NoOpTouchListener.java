package shared.common.app.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that takes no touch, so the view's own click handling runs.
 */
public class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
