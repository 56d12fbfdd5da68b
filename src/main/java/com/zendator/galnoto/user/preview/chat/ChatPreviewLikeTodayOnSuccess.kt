/*
 * Three singleton outcomes in a sealed class; since the set is closed, a when over it needs no
 * else branch.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewLikeTodayOnSuccess: NotProguard {
    data object None: ChatPreviewLikeTodayOnSuccess()

    data object IncreaseIfJudgeAtNotToday: ChatPreviewLikeTodayOnSuccess()

    data object IncreaseAndNotify: ChatPreviewLikeTodayOnSuccess()
}
