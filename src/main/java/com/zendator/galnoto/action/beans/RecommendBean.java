/*
 * Holds one recommendation response: the list of suggested users, counters, flags, a notice text
 * and super-like unlock details. It has no logic of its own; each getter returns its field as set,
 * so a new object holds 0, false or null until filled.
 */
package com.zendator.galnoto.action.beans;

import com.zendator.library.Utils.proguard.NotProguard;
import com.zendator.galnoto.user.beans.MyProfileBean;

import java.util.List;

/**
 * 推荐bean
 */

public class RecommendBean implements NotProguard {

    /**
     * Declared with the base SuggestInfoBean type; the getter hands out this same list, so changes
     * made by callers show here.
     */
    private List<SuggestInfoBean> suggestInfo;
    private int remained;
    private boolean viewDisplay;
    private int caseNumber;
    /**
     * Read through isGetNextDay and written through setGetNextDay.
     */
    private boolean getNextDay;
    private String notice;
    /**
     * Uses the SuperLike type nested in MyProfileBean.
     */
    private MyProfileBean.SuperLike superUnlockInfo;

    public List<SuggestInfoBean> getSuggestInfo() {
        return suggestInfo;
    }

    public void setSuggestInfo(List<SuggestInfoBean> suggestInfo) {
        this.suggestInfo = suggestInfo;
    }

    public int getRemained() {
        return remained;
    }

    public void setRemained(int remained) {
        this.remained = remained;
    }

    public int getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(int caseNumber) {
        this.caseNumber = caseNumber;
    }

    public boolean isGetNextDay() {
        return getNextDay;
    }

    public void setGetNextDay(boolean getNextDay) {
        this.getNextDay = getNextDay;
    }

    /**
     * Declared apart from the other fields but, like them, only set and read.
     */
    private boolean newSuggest;

    public boolean isNewSuggest() {
        return newSuggest;
    }

    public void setNewSuggest(boolean newSuggest) {
        this.newSuggest = newSuggest;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public MyProfileBean.SuperLike getSuperUnlockInfo() {
        return superUnlockInfo;
    }

    public void setSuperUnlockInfo(MyProfileBean.SuperLike superUnlockInfo) {
        this.superUnlockInfo = superUnlockInfo;
    }

    public boolean isViewDisplay() {
        return viewDisplay;
    }

    public void setViewDisplay(boolean viewDisplay) {
        this.viewDisplay = viewDisplay;
    }

    /**
     * 判断更新用户动态后推荐列表是否显示
     */
    private boolean showedUpdated;

    public boolean isShowedUpdated() {
        return showedUpdated;
    }

    public void setShowedUpdated(boolean showedUpdated) {
        this.showedUpdated = showedUpdated;
    }
}
