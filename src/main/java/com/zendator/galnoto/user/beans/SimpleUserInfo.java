/*
 * Holds a user's gender as an int, a url and a user name with plain getters and setters; gender
 * starts at 0 and the two strings start null until set.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.shared.data.proguard.NotProguard;

public class SimpleUserInfo implements NotProguard {

    private int gender;
    private String url;
    private String userName;

    public int getGender() {
        return gender;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
