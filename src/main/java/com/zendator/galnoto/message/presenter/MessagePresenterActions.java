/*
 * Contract for a message presenter: it reads the unread count, index, timestamp and the deleting,
 * enabled, selected and visible flags, and exposes dismiss and refresh actions.
 */
package com.zendator.galnoto.message.presenter;

public interface MessagePresenterActions {

    void dismiss();

    int getUnreadCount();

    Integer getIndex();

    long getTimestamp();

    boolean isDeleting();

    boolean isEnabled();

    boolean isSelected();

    boolean isVisible();

    void refresh();
}
