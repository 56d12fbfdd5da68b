package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Effect that cancels the running submit, from back or from dismissing its progress.
 */
object DismissEffect : MviEvent
