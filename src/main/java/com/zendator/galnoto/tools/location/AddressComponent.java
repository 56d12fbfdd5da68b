package com.zendator.galnoto.tools.location;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * Plain holder implementing NotProguard. Every field starts null and setters accept null, so
 * readers must check each part.
 */
public final class AddressComponent implements NotProguard {
    public static final int $stable = 8;
    private String city;
    private String country;
    private String district;
    private String province;

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String str) {
        this.country = str;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setDistrict(String str) {
        this.district = str;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String str) {
        this.province = str;
    }
}
