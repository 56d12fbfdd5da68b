/*
 * Receives the ViewState when state is reset and whenever it changes.
 */
package app.bridge2;

public interface StateListener {

    void onStateReset(ViewState state);

    void onStateChanged(ViewState state);
}
