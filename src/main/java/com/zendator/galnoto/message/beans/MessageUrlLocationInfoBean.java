/*
 * Read-only holder of a location's latitude, longitude, name and address, any of which may be
 * null.
 */
package com.zendator.galnoto.message.beans;

import com.zendator.shared.data.proguard.NotProguard;

public final class MessageUrlLocationInfoBean implements NotProguard {
    public static final int $stable = 0;

    private final String address;
    private final Double lat;
    private final Double lng;
    private final String name;

    /**
     * Every field is null after this constructor, including lat and lng, which are boxed Doubles
     * and so can hold null.
     */
    public MessageUrlLocationInfoBean() {
        this(null, null, null, null);
    }

    /**
     * Argument order is lat, lng, name, address, which differs from the field order, so pass
     * values by this signature.
     */
    public MessageUrlLocationInfoBean(Double lat, Double lng, String name, String address) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final Double getLat() {
        return this.lat;
    }

    public final Double getLng() {
        return this.lng;
    }

    public final String getName() {
        return this.name;
    }
}
