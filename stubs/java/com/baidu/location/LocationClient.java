/* Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve. It
 * hands on to the location service of Android: the last fix it knows, with the address that the
 * platform geocoder finds for it (without one, the country of the mobile network, else of the locale). */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    /** Keeps the context as given: an activity may make its client before it is attached to its base. */
    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption locOption) {
        this.locOption = locOption;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Reports one fix to the listeners on the main thread: the newest that Android knows. */
    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location newest = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        } catch (SecurityException e) {
            return result;
        }
        if (newest == null) {
            return result;
        }
        result.setLatitude(newest.getLatitude());
        result.setLongitude(newest.getLongitude());
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.setAddress(address.getCountryName(), address.getAdminArea(), address.getLocality(), address.getSubLocality());
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this fix: the fields stay empty
        }
        if (result.getCountry() == null || result.getCountry().isEmpty()) {
            // No geocoder answer: the country is that of the mobile network the device is on, else
            // of the device's locale, as the SDK's own fix always names one.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = telephony == null ? null : telephony.getNetworkCountryIso();
            if (iso == null || iso.isEmpty()) {
                iso = Locale.getDefault().getCountry();
            }
            if (iso != null && !iso.isEmpty()) {
                result.setAddress(new Locale("", iso).getDisplayCountry(), result.getProvince(), result.getCity(), result.getDistrict());
            }
        }
        return result;
    }
}
