/*
 * Callback for an item picked by index and text, and for index changes.
 */
package app.callback3;

public interface Callback2 {

    void onItemSelected(int index, String item);

    void onIndexChanged(int i);
}
