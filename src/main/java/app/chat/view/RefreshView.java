/*
 * Contract for a view that can be told to reload its data.
 */
package app.chat.view;

public interface RefreshView {

    /**
     * reload data
     */
    void reload();

}
