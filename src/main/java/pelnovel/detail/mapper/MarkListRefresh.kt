/*
 * A stateless MviEvent singleton; every sender shares one instance, so it carries no data.
 */
package pelnovel.detail.mapper

import com.zendator.galnoto.base.mvi.MviEvent

data object MarkListRefresh : MviEvent
