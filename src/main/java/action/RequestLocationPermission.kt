package action

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Effect of the location step: the page asks for the location permission and then the location.
 */
internal data object RequestLocationPermission : MviEvent
