/*
 * Declares what a group feed screen offers its caller: loading and refresh control, paging and tab
 * changes, showing messages and group details, updating or removing groups by position, join
 * results, empty and follow state, scrolling and toasts.
 */
package com.zendator.galnoto.group.feed;

import com.zendator.framework.data.group.GroupInfoBean;
import com.zendator.shared.data.message.MessageListBean;

import kotlin.jvm.functions.Function0;

import app.view4.LoadingListView;

public interface GroupFeedView extends LoadingListView {
    void	hideLoading();
    void	onLoadMore();
    void onTabSelected(int tab);
    void refreshFeed();
    void  showMessages(String scope, GroupInfoBean groupInfoBean, MessageListBean data);
    void  showGroupDetail(GroupInfoBean detail);
    void showGroupInfo(int position, GroupInfoBean info);
    void updateGroup(int position, GroupInfoBean info);
    void  showJoinResult(int position, int size, String label, String msg);
    void setRefreshing(boolean value, boolean showLoading);
    void setEmptyVisible(boolean visible);
    void setFollowing(boolean joined);
    /**
     * Takes the refreshing flag together with the callback to run when a refresh is requested.
     */
    void setLoadingState(boolean refreshing, Function0<kotlin.Unit> onRefresh);
    void	scrollToTop();
    void removeItem(int position);
    void	showToast(String value);
}
