/*
 * Response payload for a today's-likes list: the user entries, their uid array, an end flag and
 * timeLine, counters such as maxNum, superNum and canSuper, and unlock, last-time-VIP and
 * viewMonth values. Every field is a plain mutable property with getter and setter pairs and no
 * logic. The int and boolean fields default to 0 and false when never set.
 */
package com.zendator.framework.data.recommend;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

public final class LikeTodayResponseBean implements NotProguard {
    private int canSuper;
    /**
     * The accessors are isEnd and setEnd, so bean-style mappers see this as property end, not
     * isEnd.
     */
    private boolean isEnd;
    /**
     * Likewise exposed as property lastTimeVip through isLastTimeVip and setLastTimeVip.
     */
    private boolean isLastTimeVip;
    private int maxNum;
    private int superNum;
    /**
     * Boxed Long, so it stays null until set, unlike the int counters, which default to 0.
     */
    private Long timeLine;
    /**
     * getUidList returns this same array, so changes made through it show up in this object.
     */
    private String[] uidList;
    private boolean unlock;
    /**
     * Null until set; callers iterating it need a null check.
     */
    private List<LikeTodayBean> userList;
    private int viewMonth;

    public final int getCanSuper() {
        return this.canSuper;
    }

    public final int getMaxNum() {
        return this.maxNum;
    }

    public final int getSuperNum() {
        return this.superNum;
    }

    public final Long getTimeLine() {
        return this.timeLine;
    }

    public final String[] getUidList() {
        return this.uidList;
    }

    public final boolean getUnlock() {
        return this.unlock;
    }

    public final List<LikeTodayBean> getUserList() {
        return this.userList;
    }

    public final int getViewMonth() {
        return this.viewMonth;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final boolean isLastTimeVip() {
        return this.isLastTimeVip;
    }

    public final void setCanSuper(int canSuper) {
        this.canSuper = canSuper;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public final void setLastTimeVip(boolean isLastTimeVip) {
        this.isLastTimeVip = isLastTimeVip;
    }

    public final void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public final void setSuperNum(int superNum) {
        this.superNum = superNum;
    }

    public final void setTimeLine(Long timeLine) {
        this.timeLine = timeLine;
    }

    public final void setUidList(String[] uidList) {
        this.uidList = uidList;
    }

    public final void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public final void setUserList(List<LikeTodayBean> userList) {
        this.userList = userList;
    }

    public final void setViewMonth(int viewMonth) {
        this.viewMonth = viewMonth;
    }
}
