/*
 * Supplies a label string and accepts an array of string items.
 */
package app.values;

public interface ValueProvider {
    String getLabel();

    void setItems(String[] items);
}
