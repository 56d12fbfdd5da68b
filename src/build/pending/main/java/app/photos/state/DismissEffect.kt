package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Effect that closes the profile flow without finishing it: back pressed or submit cancelled.
 */
object DismissEffect : MviEvent
