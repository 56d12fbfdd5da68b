/*
 * Shows the keyboard input panel inside a container, inflating it on the first call and later only
 * resizing and revealing the existing view.
 */
package com.zendator.galnoto.message.panel

import android.view.View
import android.widget.FrameLayout
import com.zendator.galnoto.R

/**
 * 输入布局 --> 键盘布局
 *
 */
class SoftKeyboardInputPanel : AbsInputPanel() {
    public override fun inputType(): InputShowStatus {
        return InputShowStatus.KEYBOARD
    }

    /**
     * 显示键盘布局
     *
     * @param viewGroup     输入布局容器父类布局
     * @param defaultHeight InputPanel默认高度
     */
    fun showSoftKeyboard(viewGroup: FrameLayout, defaultHeight: Int) {
        // A null root view means the panel has not been attached yet.
        if (getRootView() == null) {
            attachTo(viewGroup, R.layout.layout_im_panel_keyboard, defaultHeight)
        } else {
            // 已实例化,改变高度再显示
            if (getHeight() != defaultHeight) {
                setHeight(defaultHeight)
            }
            // The root view cannot be null in this branch, because the check above found it
            // present.
            getRootView()!!.visibility = View.VISIBLE
        }
    }
}
