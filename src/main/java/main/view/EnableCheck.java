/*
 * Single-method check that answers whether something is currently enabled.
 */
package main.view;

public interface EnableCheck {
    boolean enable();
}
