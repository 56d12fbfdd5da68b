/*
 * Receives separate enabled and hidden states for the same target.
 */
package main.view;

public interface ToggleCallback {
    void setEnabledState(boolean enabled);

    void setHidden(boolean hidden);
}
