/*
 * Lists every event the real-person prepare screen can send. The objects are plain clicks and
 * actions that carry no data. The data classes carry permission outcomes, so any code that handles
 * them with a when over this sealed type must cover all ten cases.
 */
package com.zendator.galnoto.user.verify.prepare.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult

sealed interface RealPersonPrepareIntent : MviIntent {
	data object AgreementClick : RealPersonPrepareIntent
	data object DeferClick : RealPersonPrepareIntent
	data object ContinueClick : RealPersonPrepareIntent
	data object BackClick : RealPersonPrepareIntent
	data object DismissOverlay : RealPersonPrepareIntent
	data object PreviewReleased : RealPersonPrepareIntent
	data object OpenSettingsClick : RealPersonPrepareIntent
	/**
	 * The two Boolean events look alike but are separate types, so a handler can tell a check made
	 * on continue apart from a camera permission seen by observation.
	 */
	data class ContinuePermissionChecked(val granted: Boolean) : RealPersonPrepareIntent, NotProguard
	data class CameraPermissionObserved(val granted: Boolean) : RealPersonPrepareIntent, NotProguard

	data class CameraPermissionResult(val result: PermissionResult) : RealPersonPrepareIntent, NotProguard
}
