/*
 * Shows the sticker panel inside the given FrameLayout. On first use it inflates and attaches the
 * panel; after that it only resizes the panel when the height differs and makes it visible.
 */
package com.zendator.galnoto.message.panel

import android.view.View
import android.widget.FrameLayout
import com.zendator.galnoto.R

class StickerInputPanel : AbsInputPanel() {
    fun showPanel(viewGroup: FrameLayout, panelHeight: Int) {
        if (getRootView() == null) {
            attachTo(viewGroup, R.layout.sticker_input_panel, panelHeight)
        } else {
            if (getHeight() != panelHeight) {
                setHeight(panelHeight)
            }
            getRootView()!!.visibility = View.VISIBLE
        }
    }
}
