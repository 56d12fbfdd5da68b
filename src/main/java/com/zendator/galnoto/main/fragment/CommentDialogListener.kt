/*
 * Handles the two buttons of a confirm dialog by dismissing it and asking the recommend fragment's
 * presenter to recommend again with the held content and features, passing true on confirm and
 * false on cancel.
 */
package com.zendator.galnoto.main.fragment

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.views.ConfirmDialog2

class CommentDialogListener(
    private val confirmDialog: ConfirmDialog2,
    private val fragment: MainTabRecommendFragment,
    private val content: String,
    private val features: List<Double>
) : ConfirmDialog2.ButtonClickListener {
    override fun onCancel() {
        // Store the current user's location before recommending again
        GalnoToApplication.getAppRunCache().lastRealLocation = RuntimeRegistry.instance.lazyAccountId.account.user.location
        confirmDialog.dismiss()
        val presenter = MainTabRecommendFragment.getPresenter(fragment)
        if (presenter != null) { presenter.reRecommend2(false, content, features) }
        // Runs after the re-recommend call and, like it, is skipped when the fragment has no
        // presenter.
        MainTabRecommendFragment.getPresenter(fragment)?.switchToRecommendIfEmpty()
    }
    override fun onConfirm() { confirmDialog.dismiss()
        val presenter = MainTabRecommendFragment.getPresenter(fragment)
        if (presenter !== null) { presenter.reRecommend2(true, content, features) } }
}
