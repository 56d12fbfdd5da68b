/*
 * Immutable snapshot of filter and preference settings for a user screen. The defaults describe a
 * non-VIP male profile with no age, height or location filters and no list or set selections,
 * where a null bound means unset. All preference sections show by default except directional
 * search, and the overlay is absent unless set. Every field is val, so changes go through copy.
 */
package com.zendator.galnoto.screen.user

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.weltanex.model.WeltaNexOverlay

data class WeltaNexUiState(
    val membership: WeltaNexMembership = WeltaNexMembership.NON_VIP,
    val gender: WeltaNexGender = WeltaNexGender.MALE,
    val minAge: Int? = null,
    val maxAge: Int? = null,
    val location: String = "",
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val constellations: List<String> = emptyList(),
    val hometowns: List<String> = emptyList(),
    val privacyEnabled: Boolean = false,
    val privacyExposureActive: Boolean = false,
    val purposes: Set<WeltaNexPurpose> = emptySet(),
    val schools: Set<WeltaNexSchool> = emptySet(),
    val highlights: Set<WeltaNexHighlight> = emptySet(),
    val showBasePreferences: Boolean = true,
    val showVipPreferences: Boolean = true,
    val showBlackGoldPreferences: Boolean = true,
    val showDirectionalSearch: Boolean = false,
    val overlay: WeltaNexOverlay? = null,
) : NotProguard
