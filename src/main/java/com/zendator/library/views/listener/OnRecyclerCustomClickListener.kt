/*
 * Callback for multi-type RecyclerView items that passes an integer type, the view and the item
 * position.
 */
package com.zendator.library.views.listener

import android.view.View

//RecyclerViewマルチ型カスタムイベント
interface OnRecyclerCustomClickListener {
    fun onCustomClick(type: Int, view: View, position: Int)
}
