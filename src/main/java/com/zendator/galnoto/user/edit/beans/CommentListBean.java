/*
 * Holds one page of user comment entries and a nullable end flag, with plain getters and setters
 * and no validation, so both fields stay null until set.
 */
package com.zendator.galnoto.user.edit.beans;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.shared.data.user.UserCommentBean;

import java.util.List;

public final class CommentListBean implements NotProguard {
    public static final int $stable = 8;

    private Boolean end;
    private List<UserCommentBean> logs;

    public final Boolean getEnd() {
        return this.end;
    }

    public final List<UserCommentBean> getLogs() {
        return this.logs;
    }

    public final void setEnd(Boolean end) {
        this.end = end;
    }

    public final void setLogs(List<UserCommentBean> logs) {
        this.logs = logs;
    }
}
