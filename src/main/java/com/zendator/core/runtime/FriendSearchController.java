/*
 * Starts a friend search for a match id with a callback, or cancels it.
 */
package com.zendator.core.runtime;

public interface FriendSearchController {
    void cancelSearch(String matchId);

    void searchForFriend(String matchId, String originPage, FriendSearchCallback callback);
}
