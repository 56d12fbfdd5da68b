/*
 * Tracks confirm in a shared flag. When the dialog is cancelled without a prior confirm, the
 * fragment performs the swipe given by action.
 */
package com.zendator.galnoto.recommend.fragment

import com.zendator.galnoto.base.mvp.MvpView
import kotlin.jvm.internal.Ref

internal class PermissionResultListener(
    private val handled: Ref.BooleanRef,
    private val fragment: RecommendFragment,
    private val action: Int
) : MvpView.DialogActionCallback {
    override fun onConfirm() {
        handled.element = true
    }

    override fun onCancel() {
        if (!handled.element) {
            fragment.performSwipe(action)
        }
    }
}
