/*
 * Maps team-profile requests to concrete app screens, intents and views. Each open method starts
 * an Intent or calls a screen's start helper from the given Context. Several of them return
 * quietly when the previewed user has no uid or the context is not an Activity. The identification
 * view sends both confirm and cancel through one dismiss callback.
 */
package com.zendator.galnoto.ixlavo.profile.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import window.tags.ImportantWindowCallback
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.base.report.ReportGate
import com.zendator.galnoto.ixlavo.recommend.bean.toSuggestInfoBean
import com.zendator.galnoto.ixlavo.recommend.config.UserPreviewRecommendConfigBuilder
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.post.activity.UserPostsActivity
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.activity.FriendCommentInviteInviteActivity
import com.zendator.galnoto.user.activity.ThirdAchievementActivity
import com.zendator.galnoto.user.pelrevo.MyPelreVoResultActivity
import com.zendator.galnoto.user.pelrevo.OtherPelreVoResultActivity
import com.zendator.galnoto.user.privatra.activity.EditMbtiActivity
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.galnoto.views.bottommenu.BottomViewProvider

@StabilityInferred(parameters = 1)
internal class AppIxlaVoTeamProfileBridge : IxlaVoTeamProfileBridge {
    /**
     * Starts from the shared recommend builder's result and overrides only the feedback fields, so
     * this preview never shows a feedback entry, whatever the builder chose.
     */
    override fun buildPreviewConfig(
        previewUser: PreviewUser,
        isMyself: Boolean,
    ): UserPreviewDetailConfig {
        return UserPreviewRecommendConfigBuilder.build(
            previewUser = previewUser,
            isMyself = isMyself,
        ).copy(
            showFeedback = false,
            feedbackText = null,
        )
    }

    /**
     * Reads the current user's MBTI from the profile store at call time. When privaTra is null,
     * mbti_result is put as null, and info_upload is always true.
     */
    override fun buildFillMyMbtiIntent(context: Context): Intent {
        return Intent(context, EditMbtiActivity::class.java)
            .putExtra("info_upload", true)
            .putExtra("mbti_result", AccountRuntimeServices.myProfileStore.get().user.privaTra?.mbti)
    }

    override fun createIdentificationView(
        context: Context,
        previewUser: PreviewUser,
        onDismiss: () -> Unit,
    ): View? {
        // Returns whatever the provider creates, which may be null, and passes the extra argument
        // c as null.
        return BottomViewProvider.getInstance().createPreviewUserView(
            context,
            previewUser,
            dismissListener(onDismiss),
            c = null,
        )
    }

    override fun openSocial(context: Context, previewUser: PreviewUser) {
        context.startActivity(
            Intent(context, ThirdAchievementActivity::class.java)
                .putExtra("user_id", previewUser.previewUid),
        )
    }

    override fun openPostCover(
        context: Context,
        member: IxlaVoRecommendMemberCard,
        index: Int,
    ) {
        // UserPostsActivity.start needs an Activity. Any other Context, or a preview user without
        // a uid, returns without opening anything.
        val activity = context as? Activity ?: return
        val previewUser = member.previewUser
        UserPostsActivity.start(
            activity,
            previewUser.previewUid ?: return,
            previewUser.previewName,
            member.toSuggestInfoBean(),
            member.config.isMyself,
            true,
            false,
            previewUser.previewFaceState,
        )
    }

    override fun openPelreVoControl(context: Context, previewUser: PreviewUser, isMyself: Boolean) {
        // The current user gets MyPelreVoResultActivity with no extras. For anyone else a uid is
        // required, and a null uid opens nothing.
        if (isMyself) {
            context.startActivity(Intent(context, MyPelreVoResultActivity::class.java))
            return
        }
        OtherPelreVoResultActivity.start(
            previewUser.previewUid ?: return,
            previewUser.previewAvatar,
            previewUser.previewName,
            previewUser.previewGender,
            context,
        )
    }

    override fun openFeedback(context: Context, member: IxlaVoRecommendMemberCard) {
        // Reporting applies only to other users: the user's own card and a null uid both return
        // early.
        if (member.config.isMyself) return
        val previewUser = member.previewUser
        ReportGate.startRecommendReport(
            context = context,
            uid = previewUser.previewUid ?: return,
            name = previewUser.previewName,
            launcher = null,
        )
    }

    override fun openCommentInvite(context: Context) {
        // The source label is cached under the friend_comment_invite_show key before the screen
        // starts. The same key is also passed in the destroy_remove_statistics_parameter_key
        // extra.
        StatisticsManager.getInstance().cacheParameter(
            PointConstants.friend_comment_invite_show.key,
            "推荐页的资料卡",
        )
        context.startActivity(
            Intent(context, FriendCommentInviteInviteActivity::class.java).putExtra(
                "destroy_remove_statistics_parameter_key",
                PointConstants.friend_comment_invite_show.key,
            ),
        )
    }

    /**
     * Confirm and cancel both end in the same onDismiss call, so callers cannot tell which action
     * closed the view.
     */
    private fun dismissListener(onDismiss: () -> Unit): ImportantWindowCallback {
        return object : ImportantWindowCallback {
            override fun onConfirm() {
                onDismiss()
            }

            override fun onCancel() {
                onDismiss()
            }
        }
    }
}
