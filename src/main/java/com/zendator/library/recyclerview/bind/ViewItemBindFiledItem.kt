/*
 * Holds one field binding parsed for a view id, plus an optional view.
 */
package com.zendator.library.recyclerview.bind

import android.view.View

data class ViewItemBindFiledItem(
    val viewId:Int,
    val behavior:String,
    val dataFiled:String?,

    var view:View? = null
)
