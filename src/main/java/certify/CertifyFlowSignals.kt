package certify

import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * Payload-free intents of the real-person certify overlays, handled by RealPersonCertifyViewModel
 * and dispatched by its route.
 */
data object AgreementClick : MviIntent

data object MissingPhotoClick : MviIntent

data object DismissOverlay : MviIntent

data object Back : MviIntent

/**
 * Payload-free effects that RealPersonCertifyViewModel sends to its route: start the face SDK,
 * request the gesture step's permissions, and hand the flow to the host when the face state is 2.
 */
data object InitializeSdk : MviEvent

data object RequestGesturePermissions : MviEvent

data object MessageAiCache : MviEvent
