/*
 * Watches the system broadcast sent when location providers change and tells a listener whether
 * the GPS provider is now on. The constructor fetches the LocationManager and builds a single
 * receiver. startMonitoring stores the listener and registers that receiver, and stopMonitoring
 * clears the listener and unregisters it, so the two calls must be paired on the same context. The
 * system location settings can also be opened, so the user can turn location on.
 */
package app.provider.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class ProviderStateMonitor {
    private ProviderStateListener listener;
    private LocationManager locationManager;
    private ProviderChangeReceiver receiver;

    public interface ProviderStateListener {
        void onProviderStateChanged(boolean enabled);
    }

    // Reports the GPS state to the listener whenever the location providers change.
    private class ProviderChangeReceiver extends BroadcastReceiver {
        private ProviderChangeReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // The listener check covers a broadcast that arrives after stopMonitoring has cleared
            // the listener.
            if (intent.getAction().equals("android.location.PROVIDERS_CHANGED") && ProviderStateMonitor.this.listener != null) {
                // The state is read fresh from LocationManager rather than from the intent, so the
                // same value may be reported more than once.
                ProviderStateMonitor.this.listener.onProviderStateChanged(ProviderStateMonitor.this.isGpsEnabled());
            }
        }
    }

    public ProviderStateMonitor(Context context) {
        this.locationManager = (LocationManager) context.getSystemService("location");
        this.receiver = new ProviderChangeReceiver();
    }

    public void startMonitoring(Context context, ProviderStateListener providerStateListener) {
        this.listener = providerStateListener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        context.registerReceiver(this.receiver, intentFilter);
    }

    public void stopMonitoring(Context context) {
        this.listener = null;
        context.unregisterReceiver(this.receiver);
    }

    public void openLocationSettings(Context context) {
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public boolean isGpsEnabled() {
        // Only the GPS provider is checked; network location does not count.
        return this.locationManager.isProviderEnabled("gps");
    }
}
