/* Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve. It
 * hands on to the location service of Android: the last fix it knows, with the address that the
 * platform geocoder finds for it. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
