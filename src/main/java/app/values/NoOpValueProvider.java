/*
 * ValueProvider that discards any items and always returns an empty label.
 */
package app.values;

public final class NoOpValueProvider implements ValueProvider {
    @Override
    public void setItems(final String[] items) {
    }

    @Override
    public String getLabel() {
        return "";
    }
}
