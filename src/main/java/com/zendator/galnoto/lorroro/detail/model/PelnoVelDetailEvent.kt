/*
 * Defines the one-shot effects that a detail screen's MVI layer emits, each naming a navigation,
 * permission request or share action for the view to carry out. Variants that need input are data
 * classes holding their payload and also implement NotProguard. Variants without input are data
 * objects that do not implement NotProguard.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.core.route.table.originalapp.FeaturePayRoute

/**
 * The interface is not sealed, so an exhaustive `when` over these effects still needs an else
 * branch.
 */
interface PelnoVelDetailEvent : MviEffect {
    data class OpenReview(
        val pelnoVelId: String
    ) : PelnoVelDetailEvent, NotProguard

    data class OpenTableChat(
        val args: PelnoVelTableChatOpenArgs
    ) : PelnoVelDetailEvent, NotProguard

    data class OpenTablemates(
        val pelnoVelId: String
    ) : PelnoVelDetailEvent, NotProguard

    data class OpenPreference(
        val mode: PelnoVelPreferenceMode
    ) : PelnoVelDetailEvent, NotProguard

    data class OpenIceBreak(
        val pelnoVelId: String
    ) : PelnoVelDetailEvent, NotProguard

    data class OpenPay(
        val route: FeaturePayRoute
    ) : PelnoVelDetailEvent, NotProguard

    data object OpenFaceVerify : PelnoVelDetailEvent

    data class RequestCheckInPermission(
        val strategy: PermissionFlow
    ) : PelnoVelDetailEvent, NotProguard

    /**
     * Bundles three display strings with the coordinate pair, so one effect can both label and
     * locate the place.
     */
    data class OpenLocation(
        val name: String,
        val address: String,
        val info: String,
        val lat: Double,
        val lng: Double
    ) : PelnoVelDetailEvent, NotProguard

    data object MarkListRefresh : PelnoVelDetailEvent

    data class SetInviteCity(val city: String) : PelnoVelDetailEvent, NotProguard

    data class OpenAgreement(
        val url: String
    ) : PelnoVelDetailEvent, NotProguard

    data object CompleteProfile : PelnoVelDetailEvent

    data object FillInfo : PelnoVelDetailEvent

    data object OpenAppSettings : PelnoVelDetailEvent

    /**
     * Only avatarUrl is nullable here, so a missing avatar can be passed as null.
     */
    data class ShareCompanionInvite(
        val shareUrl: String,
        val nickname: String,
        val avatarUrl: String?,
        val gender: Int
    ) : PelnoVelDetailEvent, NotProguard
}
