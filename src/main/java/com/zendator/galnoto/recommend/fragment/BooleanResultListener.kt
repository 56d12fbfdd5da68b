/*
 * Records a confirm or cancel from the fragment's important window into a shared boolean flag,
 * true or false, and then dismisses that window in both cases.
 */
package com.zendator.galnoto.recommend.fragment

import kotlin.jvm.internal.Ref
import window.tags.ImportantWindowCallback

internal class BooleanResultListener(
    private val handled: Ref.BooleanRef,
    private val fragment: RecommendFragment
) : ImportantWindowCallback {
    override fun onConfirm() {
        handled.element = true
        fragment.dismissImportantWindow()
    }

    override fun onCancel() {
        handled.element = false
        fragment.dismissImportantWindow(null)
    }
}
