/*
 * Event value carrying the payment info for opening matchmaking payment.
 */
package app.matchmaking

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.MviEvent

data class OpenMatchmakingPayment(val payInfo: PayInfoBean) : MviEvent
