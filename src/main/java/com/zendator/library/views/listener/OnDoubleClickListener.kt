/*
 * Click listener contract that reports single taps and double taps separately, with the clicked
 * view or null.
 */
package com.zendator.library.views.listener

import android.view.View

/**
 * 2次点击通知
 */
open interface OnDoubleClickListener : View.OnClickListener {
    fun onSingleClick(v: View?)
    fun onDoubleClick(v: View?)
}
