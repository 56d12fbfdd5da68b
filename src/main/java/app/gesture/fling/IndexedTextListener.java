/*
 * Callback that receives an index together with the text at that index.
 */
package app.gesture.fling;

public interface IndexedTextListener {
    void onIndexedText(int index, String text);
}
