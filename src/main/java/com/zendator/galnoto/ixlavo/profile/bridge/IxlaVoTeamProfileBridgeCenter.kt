/*
 * Holds one registered IxlaVoTeamProfileBridge and forwards every call to it unchanged. Until
 * register is called, methods that return values yield null and methods that open screens do
 * nothing, so callers must accept both outcomes. Calling register again replaces the previous
 * bridge.
 */
package com.zendator.galnoto.ixlavo.profile.bridge

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

@StabilityInferred(parameters = 0)
object IxlaVoTeamProfileBridgeCenter {
    /**
     * Volatile so that a bridge registered on one thread is seen by calls on other threads. Only
     * register writes this field.
     */
    @Volatile
    private var bridge: IxlaVoTeamProfileBridge? = null

    fun register(bridge: IxlaVoTeamProfileBridge) {
        this.bridge = bridge
    }

    /**
     * Widens the bridge's non-null config to a nullable one, where null means no bridge has been
     * registered yet.
     */
    fun buildPreviewConfig(previewUser: PreviewUser, isMyself: Boolean): UserPreviewDetailConfig? {
        return bridge?.buildPreviewConfig(previewUser, isMyself)
    }

    fun buildFillMyMbtiIntent(context: Context): Intent? {
        return bridge?.buildFillMyMbtiIntent(context)
    }

    fun createIdentificationView(context: Context, previewUser: PreviewUser, onDismiss: () -> Unit): View? {
        return bridge?.createIdentificationView(context, previewUser, onDismiss)
    }

    fun openSocial(context: Context, previewUser: PreviewUser) {
        bridge?.openSocial(context, previewUser)
    }

    fun openPostCover(context: Context, member: IxlaVoRecommendMemberCard, index: Int) {
        bridge?.openPostCover(context, member, index)
    }

    fun openPelreVoControl(context: Context, previewUser: PreviewUser, isMyself: Boolean) {
        bridge?.openPelreVoControl(context, previewUser, isMyself)
    }

    fun openFeedback(context: Context, member: IxlaVoRecommendMemberCard) {
        bridge?.openFeedback(context, member)
    }

    fun openCommentInvite(context: Context) {
        bridge?.openCommentInvite(context)
    }
}
