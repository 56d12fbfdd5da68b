/*
 * Holds the play guide screen state; defaults give page 0, no overlay, an empty avatar URL and
 * gender 1.
 */
package com.zendator.galnoto.ixlavo.playguide.model

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoPlayGuideUiState(
    val avatarUrl: String = "",
    val avatarGender: Int = 1,
    val showMaleRecommendations: Boolean = false,
    val currentPage: Int = 0,
    val overlay: IxlaVoPlayGuideOverlay? = null,
) : NotProguard
