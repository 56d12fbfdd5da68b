/*
 * One view type that carries either a field value with a layout id, or a holder class.
 */
package com.zendator.library.recyclerview.bind

import com.zendator.library.recyclerview.FastViewHolder

data class ViewHolderBindItem(
    val type: Int,
    val value: String? = null,
    val layoutId: Int? = null,
    val holder: Class<out FastViewHolder>? = null
)
