/*
 * A stateless MviEvent; as a data object, its toString prints just its name.
 */
package pelnovel.detail.mapper

import com.zendator.galnoto.base.mvi.MviEvent

data object OpenAppSettings : MviEvent
