/*
 * View contract with empty and loading checks and a data-changed notification.
 */
package com.zendator.galnoto.message.presenter;

public interface PresenterStateView {

    boolean isEmpty2();

    boolean isLoading2();

    void notifyDataChanged();
}
