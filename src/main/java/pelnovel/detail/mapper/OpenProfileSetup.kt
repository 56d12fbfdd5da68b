package pelnovel.detail.mapper

import com.zendator.galnoto.base.mvi.MviEvent

/** Asks the detail host to open the fill-in-profile flow. */
data object OpenProfileSetup : MviEvent
