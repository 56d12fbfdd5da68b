package com.zendator.galnoto.views

import android.widget.PopupWindow

/**
 * Keeps a reference to the layout it was built with for as long as it exists.
 */
class PopupDismissListener(private val layout : PostFriendLikeLayout) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Only reads the listener; dismissing notifies nothing.
        layout.listener
    }
}
