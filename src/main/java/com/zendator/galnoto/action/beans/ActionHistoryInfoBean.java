/*
 * A suggested user record extended with a like type, a match flag, an added flag and its own
 * avatar string, which SuggestInfoBean.getSuggestAvatar returns in place of the first profile
 * photo.
 */
package com.zendator.galnoto.action.beans;

import com.zendator.shared.data.user.ProfileBean;

/**
 * 操作记录
 */

public class ActionHistoryInfoBean extends SuggestInfoBean {

    /**
     * Values for likeType; the field starts at 0, which matches none of them.
     */
    public static final int LIKE_TYPE_NORMAL = 1;
    public static final int LIKE_TYPE_SUPER = 2;
    public static final int LIKE_TYPE_HIDE_SUPER = 3;

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    private int likeType;


    private boolean match;
    private boolean isAdd;
    private String avatar;

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Joins name, a space and the profile age, e.g. "Ann 25"; with no profile it gives "Ann ", and
     * an age of 0 is still printed.
     */
    public String getNameText() {
        ProfileBean profileBean = getProfile();
        String ageStr = profileBean != null ? profileBean.getAge() + "" : "";
        return getName() + " " + ageStr;
    }

}
