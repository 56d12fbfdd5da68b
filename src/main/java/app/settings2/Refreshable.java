/*
 * One-method contract asking an implementer to refresh itself.
 */
package app.settings2;

public interface Refreshable {
    void refresh();
}
