/*
 * The two outcomes of a friend pick are Cancelled and Selected, and Selected carries a null
 * selection when the returned result had no uid.
 */
package com.zendator.galnoto.message.friendsearch.strategy

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.message.friendsearch.model.FriendSearchSelection

/**
 * [FriendSearchLaunchRequest] 的结果：选中的好友，或取消。
 */
sealed interface FriendSearchOutcome : ActivityResultOutcome {
    data object Cancelled : FriendSearchOutcome

    data class Selected(val selection: FriendSearchSelection?) : FriendSearchOutcome
}
