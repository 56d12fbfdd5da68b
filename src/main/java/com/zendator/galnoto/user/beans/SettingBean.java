/*
 * Holds a user's push and visibility settings plus location fields as plain getters and setters.
 * getGps returns the stored array itself, so changing its elements changes this bean. hideReason
 * and residence may be null. No length is enforced on gps, and no unit is applied to pushTime
 * here.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.library.Utils.proguard.NotProguard;

public class SettingBean implements NotProguard {
    private boolean allowMatchPush;
    private boolean allowUpdatePush;
    private long pushTime;
    private boolean isHide;//隐藏
    private String hideReason;//隐藏原因

    private double[] gps;

    private String residence;

    private int posOption;

    public boolean isAllowMatchPush() {
        return allowMatchPush;
    }

    public void setAllowMatchPush(boolean allowMatchPush) {
        this.allowMatchPush = allowMatchPush;
    }

    public boolean isAllowUpdatePush() {
        return allowUpdatePush;
    }

    public void setAllowUpdatePush(boolean allowUpdatePush) {
        this.allowUpdatePush = allowUpdatePush;
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * Assigns the isHide field. Nothing in these classes links this flag to MyProfileBean's own
     * isHide.
     */
    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getHideReason() {
        return hideReason;
    }

    public void setHideReason(String hideReason) {
        this.hideReason = hideReason;
    }

    public int getPosOption() {
        return posOption;
    }

    public void setPosOption(int posOption) {
        this.posOption = posOption;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public double[] getGps() {
        return gps;
    }

    public void setGps(double[] gps) {
        this.gps = gps;
    }
}
