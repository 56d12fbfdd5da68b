/*
 * Reports whether search is possible, and the reason it is unavailable for a uid.
 */
package com.zendator.core.runtime;

public interface FriendSearchStatus {
    boolean isSearchable();

    FriendSearchUnavailableReason unavailableReason(String uid);
}
