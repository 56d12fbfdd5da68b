/*
 * A stateless MviEvent singleton, so a receiver can match it with is or ==.
 */
package pelnovel.detail.mapper

import com.zendator.galnoto.base.mvi.MviEvent

data object OpenFaceVerify : MviEvent
