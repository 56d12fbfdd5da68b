/*
 * Decides whether a post action may go ahead by checking two ProfileFlowGuard conditions in order.
 * If shouldSkipFlow holds, a bottom dialog appears; otherwise, if hasPendingTask holds, an
 * important window appears. Either way the caller gets false, and true only when neither holds.
 */
package app.ui

import android.app.Activity
import app.launcher.EditInfoNavigator
import app.profileflow.ProfileFlowGuard
import app.ui.popup.DialogViewFactory
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.user.utils.UserUtils
import window.tags.ImportantWindowCallback

object PostPermissionGate {
    fun checkPostAction(
        activity: Activity,
        contract: ImportantWindowContract,
        bottomView: BottomViewContract,
        info: PostInfoBean
    ): Boolean {
        // Uses the post author's avatar and gender, passing nulls when user is null.
        return ensureLoggedIn(activity, contract, bottomView, info.user?.avatar, info.user?.gender)
    }

    fun ensureLoggedIn(
        activity: Activity,
        contract: ImportantWindowContract,
        bottomView: BottomViewContract,
        avatarUrl: String?,
        gender: Int?
    ): Boolean {
        val guard = ProfileFlowGuard.instance
        // Checked first, so when both conditions hold only the bottom dialog appears.
        if (guard.shouldSkipFlow()) {
            // A missing gender shows as 1; confirming calls CompleteGate.jumpComplete before
            // dismissing, and cancelling only dismisses.
            bottomView.showBottomViewInView(
                DialogViewFactory.getInstance().createOperateDialog(
                    activity,
                    avatarUrl,
                    gender ?: 1,
                    object : ImportantWindowCallback {
                        override fun onCancel() {
                            bottomView.dismissBottomView()
                        }

                        override fun onConfirm() {
                            CompleteGate.jumpComplete(activity)
                            bottomView.dismissBottomView()
                        }
                    }
                ),
                null,
                null
            )
            // False is returned without waiting for a button press, so confirming does not resume
            // the blocked action.
            return false
        }
        if (guard.hasPendingTask()) {
            // Shows the photo-check window through UserUtils; cancel only dismisses it.
            UserUtils.checkPhotoWithImportantWindow(
                activity,
                contract,
                object : ImportantWindowCallback {
                    override fun onCancel() {
                        contract.dismissImportantWindow()
                    }

                    // Opens profile editing, then closes the window.
                    override fun onConfirm() {
                        EditInfoNavigator.openEditInfo(activity)
                        contract.dismissImportantWindow()
                    }
                }
            )
            return false
        }
        return true
    }

    fun isNotSuperPrivilege(info: PostInfoBean): Boolean {
        // Reads the profile through RuntimeRegistry's account, not from info, and negates
        // inSuperPrivilege.
        return !RuntimeRegistry.getInstance().getLazyAccountId().getMyProfile().inSuperPrivilege()
    }
}
