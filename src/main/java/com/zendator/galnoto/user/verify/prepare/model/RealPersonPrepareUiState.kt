/*
 * Immutable screen state for the prepare screen; every flag starts false.
 */
package com.zendator.galnoto.user.verify.prepare.model

import com.zendator.shared.data.proguard.NotProguard

data class RealPersonPrepareUiState(
    val isRetake: Boolean = false,
    val cameraGranted: Boolean = false,
    val isLeaving: Boolean = false,
) : NotProguard
