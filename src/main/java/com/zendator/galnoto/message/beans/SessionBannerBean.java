package com.zendator.galnoto.message.beans;

import com.zendator.library.Utils.proguard.NotProguard;

/**
 * The banner of the session list, as the session banner request returns it. staySeconds is how
 * long it stays; the loaders turn it into stayTime, the deadline in milliseconds (0: none).
 */
public class SessionBannerBean implements NotProguard {
    private int staySeconds;
    private long stayTime;

    public int getStaySeconds() {
        return staySeconds;
    }

    public void setStaySeconds(int staySeconds) {
        this.staySeconds = staySeconds;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }
}
