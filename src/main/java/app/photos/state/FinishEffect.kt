package app.photos.state

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Effect that closes the profile flow page once its certify guide is confirmed.
 */
object FinishEffect : MviEvent
