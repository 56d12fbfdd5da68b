/*
 * Holds the outcome of a recommendation match: a session id, a super flag, the match kind and
 * three counters, all plain fields with getters and setters.
 */
package com.zendator.galnoto.action.beans;

import com.zendator.library.Utils.proguard.NotProguard;

/**
 * 推荐连接数据
 */

public class RecommendMatchBean implements NotProguard {

    /**
     * Expected values of match; compare them with equals, since match is a String.
     */
    public static final String MATCH_TYPE_QUEST = "question";
    public static final String MATCH_TYPE_ACTION = "active";

    private String sessionId;
    private boolean isSuper;
    private String match;  //question:问答, active:互动

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSuper() {
        return isSuper;
    }

    /**
     * The setter is named setSuper and the getter isSuper for the isSuper field.
     */
    public void setSuper(boolean aSuper) {
        isSuper = aSuper;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    /**
     * Plain int counters that stay 0 until set.
     */
    private int number;
    private int today;
    private int popSuggest;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getPopSuggest() {
        return popSuggest;
    }

    public void setPopSuggest(int popSuggest) {
        this.popSuggest = popSuggest;
    }
}
