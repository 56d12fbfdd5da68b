/*
 * Callback that receives a view first and then its index.
 */
package app.gesture.fling;

import android.view.View;

public interface ViewIndexListener {
    void onViewIndex(View view, int index);
}
