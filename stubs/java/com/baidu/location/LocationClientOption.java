/* Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve. It
 * hands on to the location service of Android: the last fix it knows, with the address that the
 * platform geocoder finds for it. */
package com.baidu.location;

/** What the caller asks of a fix; the platform decides the rest, so only the mode is kept. */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setScanSpan(int span) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }
}
