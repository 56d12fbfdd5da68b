/*
 * One liked-user entry that extends PassTodayBean with a regard value, a status code, a comment
 * permission and a session. The no-argument constructor delegates with regard null, status 0 and
 * canComment null.
 */
package com.zendator.framework.data.recommend;

public final class LikeTodayBean extends PassTodayBean {
    /**
     * Boxed, so null is possible; callers need a null check before unboxing.
     */
    private Boolean canComment;
    private Integer regard;
    private LikeTodaySession session;
    private int status;

    /**
     * session is not a constructor parameter; it starts null and is set only through setSession.
     */
    public LikeTodayBean(Integer regard, int status, Boolean canComment) {
        this.regard = regard;
        this.status = status;
        this.canComment = canComment;
    }

    public final Boolean getCanComment() {
        return this.canComment;
    }

    public final Integer getRegard() {
        return this.regard;
    }

    public final LikeTodaySession getSession() {
        return this.session;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setCanComment(Boolean canComment) {
        this.canComment = canComment;
    }

    public final void setRegard(Integer regard) {
        this.regard = regard;
    }

    public final void setSession(LikeTodaySession likeTodaySession) {
        this.session = likeTodaySession;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same as new LikeTodayBean(null, 0, null), giving status 0 and both boxed fields null.
     */
    public LikeTodayBean() {
        this(null, 0, null);
    }
}
