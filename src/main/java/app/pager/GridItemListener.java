/*
 * Listener for selection, removal, movement and swapping of grid items by position.
 */
package app.pager;

public interface GridItemListener {

    void onItemSelected(int position);

    void onItemRemoved(int position);

    void onItemMoved(int fromPosition, int toPosition, float x);

    void onItemSwapped(int from, int to);
}
