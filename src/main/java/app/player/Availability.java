/*
 * Single-method contract reporting whether something is currently available.
 */
package app.player;

public interface Availability {
    boolean isAvailable();
}
