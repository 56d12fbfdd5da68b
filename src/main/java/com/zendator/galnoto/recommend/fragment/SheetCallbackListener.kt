/*
 * Closes the fragment's bottom view on either confirm or cancel, with no other effect and no
 * recorded state.
 */
package com.zendator.galnoto.recommend.fragment

import window.tags.ImportantWindowCallback

internal class SheetCallbackListener(
    private val fragment: RecommendFragment
) : ImportantWindowCallback {
    override fun onConfirm() {
        fragment.dismissBottomView()
    }

    override fun onCancel() {
        fragment.dismissBottomView()
    }
}
