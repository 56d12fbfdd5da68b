/*
 * Holds one UserPreviewNavigator set at runtime and forwards each call to it, so callers reach the
 * navigation code without depending on its implementation. The methods that return a value give
 * null until setBridge has run, and a later setBridge replaces the earlier bridge for all
 * following calls.
 */
package ixlavo.preview

import android.content.Context
import android.content.Intent
import android.view.View
import callback.VoidCallback
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

/**
 * 用户预览跳转桥接；未设置 bridge 时调用被忽略。
 */
object UserProfileNavigatorHolder {
    /**
     * Exposes the object itself as a static field, so Java code can write
     * UserProfileNavigatorHolder.instance instead of INSTANCE.
     */
    @JvmField
    val instance: UserProfileNavigatorHolder = this


    @Volatile
    private var bridge: UserPreviewNavigator? = null

    fun setBridge(bridge: UserPreviewNavigator) { UserProfileNavigatorHolder.bridge = bridge }

    /**
     * Names here differ from the bridge methods they forward to, e.g. openPelreVoResult calls
     * openPreview.
     */
    fun openPelreVoResult(context: Context, previewUser: PreviewUser, isMine: Boolean) {
        // The safe call reads bridge once, so a call uses either the old or the new bridge, never
        // a mix.
        bridge?.openPreview(context, previewUser, isMine)
    }

    fun openMemberPosts(context: Context, member: IxlaVoRecommendMemberCard, index: Int) {
        bridge?.openMemberCard(context, member, index)
    }

    fun openAchievement(context: Context, previewUser: PreviewUser) {
        bridge?.openProfile(context, previewUser)
    }

    fun openInviteFriendComment(context: Context) {
        bridge?.openHome(context)
    }

    /**
     * Callers must handle a null intent when no bridge is set.
     */
    fun getEditMbtiIntent(context: Context): Intent? {
        return bridge?.buildIntent(context)
    }

    fun getBottomMenuView(
        context: Context,
        previewUser: PreviewUser,
        onDismiss: VoidCallback,
    ): View? {
        return bridge?.createPreviewView(context, previewUser, onDismiss)
    }

    fun getPreviewConfig(previewUser: PreviewUser, isMine: Boolean): UserPreviewDetailConfig? {
        return bridge?.buildPreviewConfig(previewUser, isMine)
    }

    fun openMemberChat(context: Context, member: IxlaVoRecommendMemberCard) {
        bridge?.openCardDetail(context, member)
    }
}
