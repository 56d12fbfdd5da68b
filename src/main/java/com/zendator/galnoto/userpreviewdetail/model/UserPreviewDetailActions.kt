/*
 * Declares the click and display callbacks of the user preview detail screen. Each one defaults to
 * doing nothing, so an implementation overrides only the events it handles.
 */
package com.zendator.galnoto.userpreviewdetail.model

import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel

interface UserPreviewDetailActions {
    fun onShareClick() = Unit
    fun onAboutMeBubbleClick(item: UserPreviewBubbleUiModel) = Unit
    fun onPostCoverClick(index: Int) = Unit
    fun onPelreVoControlClick(isMyself: Boolean) = Unit
    fun onCommentInviteClick() = Unit
    fun onFeedbackClick() = Unit
    fun onLocationSettingClick() = Unit
    fun onAnswerBlurEditClick() = Unit
    fun onPhotoBlurEditClick() = Unit
    fun onBlurAnswerDisplayed() = Unit
    fun onBlurPhotoDisplayed() = Unit
}
