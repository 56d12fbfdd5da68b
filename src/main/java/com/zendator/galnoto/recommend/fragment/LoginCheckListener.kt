/*
 * Decides what follows a login or profile prompt. Confirm only sets the shared flag, and cancel
 * reads that flag to do the real work. If not confirmed, the user is sent to profile completion,
 * to the fill-info screen, or to profile editing, and the first two also report an analytics
 * event. If confirmed, it either asks the presenter for a super like or marks a pending login.
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.launcher.EditInfoNavigator
import app.profileflow.ProfileFlowGuard
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.complete.CompleteGate
import kotlin.jvm.internal.Ref

internal class LoginCheckListener(
    private val handled: Ref.BooleanRef,
    private val fragment: RecommendFragment,
    private val superLike: Boolean
) : MvpView.DialogActionCallback {
    override fun onCancel() {
        if (!handled.element) {
            // Without an attached context, nothing is opened.
            val context = fragment.context ?: return
            // The first guard that passes returns, so shouldResume is checked only when
            // shouldSkipFlow is false.
            if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                StatisticsReporter.getInstance()
                    .trackPointWithParam(
                        AnalyticsEvents.completeInfoEnterPage,
                        AnalyticsEvents.sourceKey,
                        "推荐页-弹窗"
                    )
                CompleteGate.jumpComplete(context)
                return
            }

            if (ProfileFlowGuard.instance.shouldResume()) {
                StatisticsReporter.getInstance()
                    .trackPointWithParam(
                        AnalyticsEvents.afterCompleteInfoEnterPage,
                        AnalyticsEvents.sourceKey,
                        "推荐页-弹窗"
                    )
                fragment.startActivity(Intent(context, FillInfoActivity::class.java))
                return
            }

            // This is reached when neither guard applies, and it opens the edit-info screen.
            EditInfoNavigator.openEditInfo(fragment.requireActivity())
            return
        }

        // The fragment's current isSuperLike value is passed to the presenter's toSuper. The
        // presenter must be non-null here.
        if (superLike) {
            fragment.presenter!!.toSuper(fragment.isSuperLike)
        } else {
            fragment.setPendingLogin(true)
        }
    }

    override fun onConfirm() {
        handled.element = true
    }
}
