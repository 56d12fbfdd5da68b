/*
 * Contract for a liked-me list: refresh, retry, dismiss and mark-seen actions, plus read-only
 * queries on refresh, paging and emptiness.
 */
package com.zendator.galnoto.screen.liked;

import kotlin.coroutines.Continuation;

public interface LikedMeController {

    void refresh();

    void retry();

    void dismissItem(String liked);

    /**
     * Takes a Continuation and returns Object, the shape of a suspending call.
     */
    Object markSeen(String id, Continuation continuation);

    boolean isRefreshing();

    Integer getPendingCount();

    boolean isEmpty();

    boolean hasMore();

    boolean isLoadingMore();

    boolean canLoadMore();
}
