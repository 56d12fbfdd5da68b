/*
 * Defines the closed set of actions and lifecycle events the liked-me screen sends into its MVI
 * pipeline, as one sealed interface so a handler's when over it can be exhaustive. Events without
 * data are data objects, while those carrying values are data classes that also implement
 * NotProguard.
 */
package com.zendator.galnoto.screen.liked.model

import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface LikedMeIntent : MviIntent {
    data class Initialize(val from: String?) : LikedMeIntent, NotProguard
    data object Started : LikedMeIntent
    data object Resumed : LikedMeIntent
    data object Back : LikedMeIntent
    data object Help : LikedMeIntent
    data object ExposureHelp : LikedMeIntent
    data object ExposureClick : LikedMeIntent
    data class SelectExposureOffer(val index: Int) : LikedMeIntent, NotProguard
    data object PayExposure : LikedMeIntent
    data object ToggleVerification : LikedMeIntent
    data object ToggleEducation : LikedMeIntent
    /**
     * Only this intent names a dimension; the update, confirm and delete intents below carry none,
     * so the receiver must already hold the draft that this intent opened.
     */
    data class OpenFilterRange(val dimension: LikedMeFilterRangeDraft.Dimension) : LikedMeIntent, NotProguard
    data class UpdateFilterRange(val min: Int, val max: Int) : LikedMeIntent, NotProguard
    data object ConfirmFilterRange : LikedMeIntent
    data object DeleteFilterRange : LikedMeIntent
    data class PreviewClosed(val result: LikedMePreviewResult) : LikedMeIntent, NotProguard
    data object ClosePrivacy : LikedMeIntent
    data class PurchaseBlackVip(val from: Int) : LikedMeIntent, NotProguard
    data class Like(val user: LikedMeUsersBean) : LikedMeIntent, NotProguard
    data class Comment(val user: LikedMeUsersBean) : LikedMeIntent, NotProguard
    data class Preview(val user: LikedMeUsersBean) : LikedMeIntent, NotProguard
    data object CompleteProfile : LikedMeIntent
    data object AccountSettings : LikedMeIntent
    data object BottomReached : LikedMeIntent
    data object DismissOverlay : LikedMeIntent
}
