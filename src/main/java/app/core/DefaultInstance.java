/*
 * Provides one shared instance; the private constructor prevents creating others.
 */
package app.core;

public final class DefaultInstance {

    public static final DefaultInstance INSTANCE = new DefaultInstance();

    private DefaultInstance() {
    }
}
