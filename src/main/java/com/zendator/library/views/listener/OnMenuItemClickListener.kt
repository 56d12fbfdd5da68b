/*
 * Callback that reports a clicked menu item's position together with its text content.
 */
package com.zendator.library.views.listener

interface OnMenuItemClickListener {
    fun onItemClick(position: Int, content: String)
}
