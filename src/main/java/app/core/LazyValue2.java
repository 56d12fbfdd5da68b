/*
 * Declares a value holder with a getter and a query for whether the value is initialized.
 */
package app.core;

public interface LazyValue2<T> {
    T getValue();

    boolean isInitialized();
}
