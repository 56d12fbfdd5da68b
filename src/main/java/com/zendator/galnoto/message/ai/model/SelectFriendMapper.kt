/*
 * Turns AI-provided friend records into list UI models. Entries without a uid or marked cancelled
 * are dropped, and missing fields get defaults.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.ext.getWork
import com.zendator.galnoto.data.bean.message.MessageConstants
import com.zendator.galnoto.message.ai.model.response.AnalyzableFriend

object SelectFriendMapper {

    fun map(users: List<AnalyzableFriend>): List<SelectFriendUiModel> {
        return users.mapNotNull { mapItem(it) }
    }

    private fun mapItem(user: AnalyzableFriend): SelectFriendUiModel? {
        // A null cancelled counts as not cancelled; only true drops the entry.
        if (user.uid.isEmpty() || user.cancelled == true) return null
        return SelectFriendUiModel(
            uid = user.uid,
            name = user.name.orEmpty(),
            age = user.age ?: 0,
            avatar = user.avatar,
            gender = user.gender,
            work = arrayOf<String?>(user.employer, user.occupation).getWork(),
            school = user.education?.takeIf { it.isNotEmpty() },
            crush = (user.messageNum ?: 0) >= MessageConstants.CHAT_LEVEL_THRESHOLD[0],
        )
    }
}
