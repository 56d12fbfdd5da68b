/*
 * Ignores confirm, and on cancel clears the fragment's pending-login state by passing false.
 */
package com.zendator.galnoto.recommend.fragment

import com.zendator.galnoto.base.mvp.MvpView

internal class DialogDismissListener(
    private val fragment: RecommendFragment
) : MvpView.DialogActionCallback {
    override fun onConfirm() {
        // Intentionally empty
    }

    override fun onCancel() {
        fragment.setPendingLogin(false)
    }
}
