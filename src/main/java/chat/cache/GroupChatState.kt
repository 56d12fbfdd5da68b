/*
 * Holds one group's local state: its gid, info, count, badge and a pinned flag fixed at false.
 */
package chat.cache

import com.zendator.framework.data.group.GroupInfoBean

/** 群聊本地状态。 */
class GroupChatState(val gid: String) {
    var groupInfo: GroupInfoBean? = null
    var count: Int = 0
    var badge: Int? = null
    val pinned: Boolean = false
}
