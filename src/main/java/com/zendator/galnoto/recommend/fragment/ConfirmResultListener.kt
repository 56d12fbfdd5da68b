/*
 * Stores confirm as true and cancel as false in the shared flag, and closes the fragment's bottom
 * view on either outcome.
 */
package com.zendator.galnoto.recommend.fragment

import kotlin.jvm.internal.Ref
import window.tags.ImportantWindowCallback

internal class ConfirmResultListener(
    private val handled: Ref.BooleanRef,
    private val fragment: RecommendFragment
) : ImportantWindowCallback {
    override fun onConfirm() {
        handled.element = true
        fragment.dismissBottomView()
    }

    override fun onCancel() {
        handled.element = false
        fragment.dismissBottomView()
    }
}
