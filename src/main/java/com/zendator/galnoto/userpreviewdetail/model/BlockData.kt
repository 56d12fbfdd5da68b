/*
 * Defines a closed set of immutable variants, each holding the values for one kind of block in a
 * user preview detail. Because the interface is sealed, a when over BlockData can cover every case
 * without an else branch.
 */
package com.zendator.galnoto.userpreviewdetail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel

sealed interface BlockData : NotProguard {

    /**
     * Only url, livePhotoUrl, promptText and blurred must be passed; gender defaults to 0 and
     * blurDescActionOne to false.
     */
    data class Photo(
        val url: String,
        val livePhotoUrl: String?,
        val promptText: String?,
        val blurred: Boolean,
        val gender: Int = 0,
        val blurDescActionOne: Boolean = false
    ) : BlockData

    data class AboutMe(val bubbles: List<UserPreviewBubbleUiModel>) : BlockData

    data class Answer(
        val question: String,
        val answer: String,
        val blurred: Boolean,
        val gender: Int = 0
    ) : BlockData

    data class MoreInfo(val items: List<MoreInfoItem>) : BlockData

    /**
     * Both text fields are nullable, so a Location can exist with neither a position nor a
     * distance.
     */
    data class Location(
        val position: String?,
        val distance: String?,
        val permissionMode: Boolean,
        val useLocationGuide344: Boolean = false,
    ) : BlockData

    data class Mbti(val mbti: List<Int>) : BlockData

    data class PelreVo(
        val coverRes: Int,
        val typeName: String,
        val percents: List<Int>,
        val isMyself: Boolean,
        val showControl: Boolean
    ) : BlockData

    data class SoulDistribution(val distribution: List<Int>) : BlockData

    data class Post(val covers: List<String>) : BlockData

    data class SoulIdeal(val ideal: List<String>) : BlockData

    data class Comment(val comments: List<UserCommentBean>, val showInvite: Boolean) : BlockData

    data class Marriage(val desc: String) : BlockData

    data class CancelNotice(val gender: Int) : BlockData

    /**
     * Empty is a singleton with no fields, so every empty block is the same instance.
     */
    object Empty : BlockData

    data class Bullets(val items: List<String>) : BlockData

    /**
     * Only the two show flags are required; feedbackText defaults to null and shareSelfStyle to
     * false.
     */
    data class Feedback(
        val showFeedback: Boolean,
        val showShare: Boolean,
        val feedbackText: String? = null,
        val shareSelfStyle: Boolean = false
    ) : BlockData
}
