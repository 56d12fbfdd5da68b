/*
 * Top-level geocoding response holder that pairs an integer status code with a nested GeoResult.
 */
package com.zendator.galnoto.tools.location;

import com.zendator.shared.data.proguard.NotProguard;

public final class BaiduGeoBean implements NotProguard {
    public static final int $stable = 8;
    private GeoResult result;
    /**
     * status starts at -1, so a bean whose status was never set can be told apart from one given a
     * real code.
     */
    private int status = -1;

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final GeoResult getResult() {
        return this.result;
    }

    public final void setResult(GeoResult geoResult) {
        this.result = geoResult;
    }
}
