/*
 * Lists the UI actions that a screen hosting the AI message feature must supply, on top of
 * MviHost. These are copying text, navigation, dialogs and completion signals, plus two suspending
 * calls that wait for a record outcome or a payment result.
 */
package com.zendator.galnoto.message.ai

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.message.ai.record.strategy.DraraLixRecordOutcome

interface MessageAiHost : MviHost {

    fun copyText(content: String)

    suspend fun openRecommendRecordForResult(): DraraLixRecordOutcome?

    fun finishAfterProfileUpdated()

    fun openLansaZaGuide()

    fun openLansaZaSettings()

    suspend fun openDraraLixPayment(payInfo: PayInfoBean): Boolean

    fun openMatchmakingConsultant()

    fun openRecommend(uid: String)

    fun openAnalyzedFriendProfile(uid: String, gender: Int)

    fun showDataAuthDialog()

    fun onProfileOptimizeTerminated()

}
