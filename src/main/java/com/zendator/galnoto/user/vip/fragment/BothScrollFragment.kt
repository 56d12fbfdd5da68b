/*
 * Base fragment that passes vertical scroll changes of a registered NestedScrollView on to
 * onBothScrollListener. Setting fingerScroll to false suppresses exactly one following scroll
 * change, which resets the flag to true instead of being passed on.
 */
package com.zendator.galnoto.user.vip.fragment

import androidx.core.widget.NestedScrollView
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.vip.listener.OnBothScrollListener

abstract class BothScrollFragment<T : BaseMvpPresenter<*, *>>:BaseFragmentWrapper<T>() {
    var onBothScrollListener: OnBothScrollListener? = null
    protected var fingerScroll = true

    protected fun registerScroll(nestedScrollView: NestedScrollView) {
        nestedScrollView.overScrollMode
        // Only scrollY and oldScrollY are passed on; horizontal offsets are ignored, and nothing
        // is sent while onBothScrollListener is null.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (fingerScroll) {
                onBothScrollListener?.onBothScrollY(scrollY, oldScrollY)
            } else {
                fingerScroll = true
            }
        })
    }
}
