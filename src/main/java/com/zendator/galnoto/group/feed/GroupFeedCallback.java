/*
 * Two callbacks: a refresh request and a visibility toggle taking a boolean.
 */
package com.zendator.galnoto.group.feed;

public interface GroupFeedCallback {
    void	onRefresh();
    void setVisible3(boolean visible);
}
