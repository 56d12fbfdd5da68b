package action

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Effect that opens the app's system settings, where a permission denied for good can be granted.
 */
internal data object OpenAppSettings : MviEvent
