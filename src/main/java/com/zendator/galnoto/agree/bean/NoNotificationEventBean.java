/*
 * Plain mutable data holder for seven String fields, each with a getter and a setter that read or
 * replace the field directly. Nothing is validated, defaulted or derived, so every field is null
 * until its setter runs, and each getter returns whatever reference was last stored.
 */
package com.zendator.galnoto.agree.bean;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * The class and all its accessors are final, so no subclass can change how these fields are read
 * or written.
 */
public final class NoNotificationEventBean implements NotProguard {

    public static final int $stable = 8;

    private String title;

    private String desc;

    private String content;

    private String avatar;

    private String spKey;

    private String statisticsValue;

    private String session;

    public final String getAvatar() {
        return avatar;
    }

    public final String getContent() {
        return content;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getSession() {
        return session;
    }

    public final String getSpKey() {
        return spKey;
    }

    public final String getStatisticsValue() {
        return statisticsValue;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setSession(String session) {
        this.session = session;
    }

    public final void setSpKey(String spKey) {
        this.spKey = spKey;
    }

    public final void setStatisticsValue(String statisticsValue) {
        this.statisticsValue = statisticsValue;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
