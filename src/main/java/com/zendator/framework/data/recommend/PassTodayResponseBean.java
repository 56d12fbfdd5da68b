/*
 * Holds a list of PassTodayBean entries together with a day-of-year stamp read through
 * getDayInYear. The list has a setter, but the stamp does not.
 */
package com.zendator.framework.data.recommend;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.Calendar;
import java.util.List;

public final class PassTodayResponseBean implements NotProguard {
    // Day of the year at creation time.
    private final int dayInYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    /**
     * Null until setUserList is called.
     */
    private List<PassTodayBean> userList;

    /**
     * The default-zone Calendar fixes this at construction, in the range 1 to 366, and it never
     * changes afterwards.
     */
    public final int getDayInYear() {
        return this.dayInYear;
    }

    public final List<PassTodayBean> getUserList() {
        return this.userList;
    }

    public final void setUserList(List<PassTodayBean> userList) {
        this.userList = userList;
    }
}
