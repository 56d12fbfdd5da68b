/*
 * Handles cancel and dismiss for a window that shows a text input over a bottom view. Both events
 * run the same steps: hide the soft keyboard, detach the global layout listener, forward the event
 * to the optional outer listener, and reset the bottom view's height to fill its parent.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

/**
 * 输入 + 底部布局点击 监听
 */
class ShowInputBottomViewListener(
    private val imm: InputMethodManager,
    private val editText: EditText,
    private val tempView: View,
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    private val maskClickDismissListener: IView.OnWindowCancelListener?,
    private val iViewImp: ViewImp
) :
    IView.OnWindowCancelListener {
    override fun onWindowCancel() {
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        tempView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        maskClickDismissListener?.onWindowCancel()
        (iViewImp.flBottomView?.layoutParams as? FrameLayout.LayoutParams)?.height =
            FrameLayout.LayoutParams.MATCH_PARENT
        // requestLayout makes the restored MATCH_PARENT height take effect; if the view's params
        // are not FrameLayout params, only the relayout happens.
        iViewImp.flBottomView?.requestLayout()
    }

    /**
     * Same steps as onWindowCancel, but forwards the dismiss event instead.
     */
    override fun onWindowDismissed() {
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        tempView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        maskClickDismissListener?.onWindowDismissed()
        (iViewImp.flBottomView?.layoutParams as? FrameLayout.LayoutParams)?.height =
            FrameLayout.LayoutParams.MATCH_PARENT
        iViewImp.flBottomView?.requestLayout()
    }
}
