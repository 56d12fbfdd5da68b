package com.zendator.galnoto.message.beans;

import com.zendator.library.Utils.proguard.NotProguard;

import java.util.List;
import java.util.Map;

/**
 * The history of the prompt to turn notifications on, shown in chats: timeList holds the
 * start-of-day stamp of each prompt, userTime the last stamp per chat session.
 */
public class OpenNotificationBean implements NotProguard {
    private List<Long> timeList;
    private Map<String, Long> userTime;

    public List<Long> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<Long> timeList) {
        this.timeList = timeList;
    }

    public Map<String, Long> getUserTime() {
        return userTime;
    }

    public void setUserTime(Map<String, Long> userTime) {
        this.userTime = userTime;
    }
}
