/*
 * Mutable holder for four address parts: country, province, city and district. Each is a String
 * read and written through its own getter and setter. Nothing is validated or given a default, so
 * any part stays null until it is set. GeoResult holds one instance of this class.
 */
package com.zendator.galnoto.tools.location;

import com.zendator.shared.data.proguard.NotProguard;

public final class AddressComponent implements NotProguard {
    public static final int $stable = 8;
    private String city;
    private String country;
    private String district;
    private String province;

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }
}
