/*
 * Holds one AddressComponent, linking BaiduGeoBean to the address fields. The component stays null
 * until setAddressComponent is called.
 */
package com.zendator.galnoto.tools.location;

import com.zendator.shared.data.proguard.NotProguard;

public final class GeoResult implements NotProguard {
    public static final int $stable = 8;
    private AddressComponent addressComponent;

    public final AddressComponent getAddressComponent() {
        return this.addressComponent;
    }

    public final void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }
}
