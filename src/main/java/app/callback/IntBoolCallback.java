/*
 * Callback contract that receives either an int value or a boolean value.
 */
package app.callback;

public interface IntBoolCallback {

    void onIntValue(int value);

    void onBoolValue(boolean val);
}
