/*
 * Declares the operations the team-profile feature needs from the app, and each method that opens
 * a screen takes the Context to launch from.
 */
package com.zendator.galnoto.ixlavo.profile.bridge

import android.content.Context
import android.content.Intent
import android.view.View
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

/**
 * Boundary between the team-profile feature and app screens; an implementation is supplied through
 * IxlaVoTeamProfileBridgeCenter.register.
 */
interface IxlaVoTeamProfileBridge {
    /**
     * Implementations must return a non-null config. Only IxlaVoTeamProfileBridgeCenter turns a
     * missing bridge into null.
     */
    fun buildPreviewConfig(previewUser: PreviewUser, isMyself: Boolean): UserPreviewDetailConfig
    fun buildFillMyMbtiIntent(context: Context): Intent
    /**
     * The result is nullable, so callers must handle the case where no view is returned.
     * AppIxlaVoTeamProfileBridge calls onDismiss for both confirm and cancel.
     */
    fun createIdentificationView(context: Context, previewUser: PreviewUser, onDismiss: () -> Unit): View?
    fun openSocial(context: Context, previewUser: PreviewUser)
    fun openPostCover(context: Context, member: IxlaVoRecommendMemberCard, index: Int)
    fun openPelreVoControl(context: Context, previewUser: PreviewUser, isMyself: Boolean)
    fun openFeedback(context: Context, member: IxlaVoRecommendMemberCard)
    fun openCommentInvite(context: Context)
}
