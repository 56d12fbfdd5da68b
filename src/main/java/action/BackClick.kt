package action

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * Effect that closes the sign-up page.
 */
internal data object BackClick : MviEvent
