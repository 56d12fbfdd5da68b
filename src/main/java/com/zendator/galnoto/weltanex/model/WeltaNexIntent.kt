/*
 * Defines every user action the WeltaNex screen can send as one sealed MviIntent hierarchy.
 * Actions that carry a payload are data classes that also implement NotProguard, while
 * payload-free actions are data objects that do not.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.screen.user.WeltaNexGender
import com.zendator.galnoto.screen.user.WeltaNexHighlight
import com.zendator.galnoto.screen.user.WeltaNexPurpose
import com.zendator.galnoto.screen.user.WeltaNexSchool

/**
 * Because the interface is sealed, a `when` over WeltaNexIntent can be exhaustive, so a new case
 * must be handled wherever such a `when` has no else branch.
 */
sealed interface WeltaNexIntent : MviIntent {
    data class Initialize(
        val launchData: WeltaNexLaunchData,
        val location: WeltaNexLocation,
        val hometownOptions: List<String>,
    ) : WeltaNexIntent, NotProguard

    data class PurposeClick(val purpose: WeltaNexPurpose) : WeltaNexIntent, NotProguard
    data class GenderClick(val gender: WeltaNexGender) : WeltaNexIntent, NotProguard
    data class SchoolClick(val school: WeltaNexSchool) : WeltaNexIntent, NotProguard
    data class HighlightClick(val highlight: WeltaNexHighlight) : WeltaNexIntent, NotProguard
    data class PrivacyClick(val enabled: Boolean) : WeltaNexIntent, NotProguard
    /**
     * Minimum and maximum arrive as separate values, and nothing here checks that min is not above
     * max.
     */
    data class AgeRangeChange(val minAge: Int, val maxAge: Int) : WeltaNexIntent, NotProguard
    data class HeightRangeChange(val minHeight: Int, val maxHeight: Int) : WeltaNexIntent, NotProguard
    data class ConstellationOptionClick(val id: Int) : WeltaNexIntent, NotProguard
    data class HometownOptionClick(val value: String) : WeltaNexIntent, NotProguard
    /**
     * Location is nullable, so a handler of this intent must deal with a null location.
     */
    data class LocationClosed(val location: WeltaNexLocation?) : WeltaNexIntent, NotProguard

    /**
     * A data object is a single instance with generated equals and toString, so these actions
     * carry no per-event data.
     */
    data object HeightClick : WeltaNexIntent
    data object AgeClick : WeltaNexIntent
    data object HeightRangeChangeFinished : WeltaNexIntent
    data object ConstellationClick : WeltaNexIntent
    data object HometownClick : WeltaNexIntent
    data object LocationClick : WeltaNexIntent
    data object DismissOverlay : WeltaNexIntent

    data object PrivacyConfirmClick : WeltaNexIntent
    data object PickerConfirmClick : WeltaNexIntent
    data object PickerClearClick : WeltaNexIntent

    data object DirectionalSearchClick : WeltaNexIntent
    data object CompleteClick : WeltaNexIntent
    data object SaveChangesClick : WeltaNexIntent
    data object DiscardChangesClick : WeltaNexIntent
    data object RefreshMembership : WeltaNexIntent

    data object BackClick : WeltaNexIntent
}
