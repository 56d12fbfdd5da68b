/*
 * Callback that receives an index, a view and an extra int value.
 */
package app.gesture.fling;

import android.view.View;

public interface IndexedViewListener {
    void onIndexedView(int index, View view, int extra);
}
