/*
 * Implements the UserPreviewNavigator callbacks by turning each request into a concrete screen or
 * object: activity launches for the result, posts, achievement, invite and MBTI screens, a bottom
 * preview view, a preview config and a user report. openPreview for another user, openMemberCard
 * and openCardDetail return without doing anything when the preview user has no uid. No state is
 * kept between calls; createDismissListener is the only shared helper, used by createPreviewView.
 */
package ixlavo.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.suggest.toSuggestInfoBean
import callback.VoidCallback
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.config.UserPreviewRecommendConfigBuilder
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.user.activity.FriendCommentInviteInviteActivity
import com.zendator.galnoto.user.activity.ThirdAchievementActivity
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import report.ReportLauncher
import window.tags.ImportantWindowCallback

class UserProfileNavigator : UserPreviewNavigator {

    /**
     * Confirm and cancel both end in the same onDismiss callback, so callers get one signal either
     * way.
     */
    private fun createDismissListener(onDismiss: VoidCallback) =
        object : ImportantWindowCallback {
            override fun onConfirm() {
                onDismiss.invoke()
            }

            override fun onCancel() {
                onDismiss.invoke()
            }
        }

    /**
     * isMine picks the user's own result screen, which needs no extras; for another user the uid
     * is required and the method returns without navigating if it is null.
     */
    override fun openPreview(context: Context, previewUser: PreviewUser, isMine: Boolean) {
        if (isMine) {
            context.startActivity(Intent(context, com.zendator.galnoto.user.pelrevo.MyPelreVoResultActivity::class.java))
        } else {
            val uid = previewUser.previewUid ?: return
            com.zendator.galnoto.user.pelrevo.OtherPelreVoResultActivity.start(
                uid,
                previewUser.previewAvatar,
                previewUser.previewName,
                previewUser.previewGender,
                context,
            )
        }
    }

    override fun openMemberCard(context: Context, member: IxlaVoRecommendMemberCard, index: Int) {
        // UserPostsActivity.start takes an Activity, so a non-Activity context, such as the
        // application context, ends the call without navigating; index is not used here.
        val activity = context as? Activity ?: return
        val uid = member.previewUser.previewUid ?: return
        com.zendator.galnoto.post.activity.UserPostsActivity.start(
            activity, uid, member.previewUser.previewName,
            member.toSuggestInfoBean(), member.config.isMyself, true, false,
            member.previewUser.previewFaceState,
        )
    }

    /**
     * Unlike the other methods, a null uid does not stop this launch; it is passed as the user_id
     * extra as it is.
     */
    override fun openProfile(context: Context, previewUser: PreviewUser) {
        context.startActivity(
            Intent(context, ThirdAchievementActivity::class.java)
                .putExtra("user_id", previewUser.previewUid)
        )
    }

    override fun openHome(context: Context) {
        // The landing-page property is set to the recommend-page profile card before the launch,
        // and the same key is passed to the activity as an extra, so the screen learns which
        // property was set.
        StatisticsReporter.getInstance().setUserProperty(
            AnalyticsEvents.friendPraiseLandingpage.key,
            "推荐页的资料卡",
        )
        context.startActivity(
            Intent(context, FriendCommentInviteInviteActivity::class.java)
                .putExtra("destroy_remove_statistics_parameter_key", AnalyticsEvents.friendPraiseLandingpage.key)
        )
    }

    /**
     * Only builds the intent; the caller starts it. The mbti value comes from the current
     * account's runtime state and is null when the user has no privaTra data.
     */
    override fun buildIntent(context: Context): Intent {
        return Intent(context, com.zendator.galnoto.user.privatra.activity.EditMbtiActivity::class.java)
            .putExtra("info_upload", true)
            .putExtra("mbti_result", RuntimeRegistry.lazyAccountId.runtimeStateReader.getUser().privaTra?.mbti)
    }

    override fun createPreviewView(
        context: Context,
        previewUser: PreviewUser,
        onDismiss: VoidCallback,
    ): View {
        // c is passed as null explicitly; the listener from createDismissListener is what ties the
        // view's buttons to onDismiss.
        return BottomViewProvider.getInstance().createPreviewUserView(
            context,
            previewUser,
            createDismissListener(onDismiss),
            c = null,
        )
    }

    override fun buildPreviewConfig(previewUser: PreviewUser, isMine: Boolean): UserPreviewDetailConfig {
        // The builder's result is copied with canceled forced to false and feedbackText cleared,
        // so those two fields never come from the builder here.
        return UserPreviewRecommendConfigBuilder.build(
            previewUser = previewUser,
            isMyself = isMine,
        ).copy(
            canceled = false,
            feedbackText = null,
        )
    }

    override fun openCardDetail(context: Context, member: IxlaVoRecommendMemberCard) {
        // Reporting is skipped for the user's own card and when the uid is null.
        if (member.config.isMyself) return
        val uid = member.previewUser.previewUid ?: return
        ReportLauncher.startUserReport(context, uid, member.previewUser.previewName, null)
    }
}
