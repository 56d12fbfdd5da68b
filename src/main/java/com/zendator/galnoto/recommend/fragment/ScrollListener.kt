/*
 * On any scroll change, user-driven or not, this stops the guide overlay's close-icon animation,
 * hides the icon, and then passes the binding to the callback.
 */
package com.zendator.galnoto.recommend.fragment

import app.binding.GuideOverlayBinding
import com.zendator.library.views.ListenScrollView
import app.view3.gone

internal class ScrollListener(
    private val binding: GuideOverlayBinding,
    private val callback: (GuideOverlayBinding) -> Unit
) : ListenScrollView.OnScrollListener {
    override fun onScrollChanged(isUserScroll: Boolean, l: Int, t: Int, oldl: Int, oldt: Int) {
        binding.closeIcon.clearAnimation()
        binding.closeIcon.gone()
        callback(binding)
    }
}
