/*
 * A stateless MviEvent singleton; as a data object, every use is one equal instance.
 */
package pelnovel.detail.mapper

import com.zendator.galnoto.base.mvi.MviEvent

data object CompleteProfile : MviEvent
