/*
 * Nests four MviEvent data classes inside an otherwise empty class; each one carries only its own
 * payload, such as a uid, some text or a PayInfoBean.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

class MessageAiEvent {
    data class OpenRecommend(val uid: String) : MviEvent, NotProguard

    data class CopyText(val content: String) : MviEvent, NotProguard

    data class OpenMatchmakingPayment(val payInfo: PayInfoBean) : MviEvent, NotProguard

    /**
     * Takes the same uid and Int gender pair that AnalyzeFriendUiModel holds.
     */
    data class OpenAnalyzedFriendProfile(val uid: String, val gender: Int) : MviEvent,
        NotProguard
}
