package com.zendator.galnoto.zalnoren.share.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * Inputs the share page sends in. Photos already shown are named by ZalnoRenPhoto id, so
 * MovePhoto and DeletePhotoClick do not depend on list position. Newly picked images arrive only
 * as paths. Initialize falls back to source 0 when none is passed.
 */
object ZalnoRenShareIntent {

    /** The user edited the text content. */
    data class ContentChanged(
        val content: String
    ) : MviIntent, NotProguard

    /** The user asked to delete the photo with [id]. */
    data class DeletePhotoClick(
        val id: Long
    ) : MviIntent, NotProguard

    /** Sent when the share page is opened. */
    data class Initialize(
        val source: Int = 0,
        val trackingSource: String = "我的tab页面"
    ) : MviIntent, NotProguard

    /** The user moved the photo [fromId] to the place of [toId]. */
    data class MovePhoto(
        val fromId: Long,
        val toId: Long
    ) : MviIntent, NotProguard

    /** The user tapped the photo with [id]. */
    data class PhotoClick(
        val id: Long
    ) : MviIntent, NotProguard

    /** The photo picker returned selected image paths. */
    data class PhotosSelected(
        val paths: List<String>
    ) : MviIntent, NotProguard

    /** The user picked a share target. */
    data class TargetSelected(
        val target: ZalnoRenTarget
    ) : MviIntent, NotProguard

    data object AddPhotosClick : MviIntent

    data object BackClick : MviIntent

    data object ClearContent : MviIntent

    data object CloseClick : MviIntent

    data object ConfirmDeletePhoto : MviIntent

    data object ConfirmDiscard : MviIntent

    data object DismissOverlay : MviIntent

    data object ExampleClick : MviIntent

    data object SubmitClick : MviIntent

    data object TargetClick : MviIntent
}
