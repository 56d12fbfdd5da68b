/*
 * Drawing scope that can also receive a notification when drawing completes.
 */
package ui.graphics.draw;

import androidx.compose.ui.graphics.drawscope.DrawScope;

public interface CallbackAwareDrawContext extends DrawScope {
    void onDrawComplete();
}
