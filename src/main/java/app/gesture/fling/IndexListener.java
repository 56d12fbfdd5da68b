/*
 * Callback that receives the selected index as a plain int.
 */
package app.gesture.fling;

public interface IndexListener {
    void onIndexSelected(int index);
}
