/*
 * Implemented by components that can reload their shown state on request.
 */
package app.pelnovel.preference;

public interface Refreshable {
    void refresh();
}
