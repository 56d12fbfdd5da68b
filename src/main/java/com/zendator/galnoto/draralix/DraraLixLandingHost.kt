/*
 * Declares what the landing screen's host must provide besides MviHost: two plain navigation
 * calls, and two suspending calls that each return a Boolean result.
 */
package com.zendator.galnoto.draralix

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.MviHost

interface DraraLixLandingHost : MviHost {
    fun openDraraLixChat()

    fun openMatchmakingConsultant()

    suspend fun openMarryConsultationForResult(): Boolean

    suspend fun openDraraLixPayment(payInfo: PayInfoBean): Boolean
}
