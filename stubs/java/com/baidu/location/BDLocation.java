/* Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve. It
 * hands on to the location service of Android: the last fix it knows, with the address that the
 * platform geocoder finds for it. */
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    void setAddress(String country, String province, String city, String district) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " " + country + " " + province + " " + city + " " + district + "]";
    }
}
