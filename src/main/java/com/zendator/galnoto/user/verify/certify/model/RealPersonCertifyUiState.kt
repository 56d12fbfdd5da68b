/*
 * Holds the certification screen's state. Both parts default to null, so an empty instance has no
 * prepare state and no overlay.
 */
package com.zendator.galnoto.user.verify.certify.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.user.verify.prepare.model.RealPersonPrepareUiState

data class RealPersonCertifyUiState(
    val prepare: RealPersonPrepareUiState? = null,
    val overlay: RealPersonCertifyOverlay? = null
) : NotProguard
