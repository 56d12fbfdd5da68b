/*
 * Base for location callbacks: a start notice, then a boolean result hook that receives an update
 * listener.
 */
package app.provider.factory;

public abstract class LocationCallback {
    public abstract void onCallbackStart();

    public abstract boolean onLocationResult(LocationUpdateListener locationUpdateListener);
}
