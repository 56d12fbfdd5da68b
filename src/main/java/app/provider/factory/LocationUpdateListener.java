/*
 * Receives each new location, or a notice that none is available.
 */
package app.provider.factory;

import com.zendator.library.location.ShsLocation;

public interface LocationUpdateListener {
    void onLocationChanged(ShsLocation location);

    void onLocationUnavailable();
}
