/*
 * Generic interface with one method that returns a value of type T.
 */
package app.util3;

public interface ValueSupplier<T> {
    T get();
}
