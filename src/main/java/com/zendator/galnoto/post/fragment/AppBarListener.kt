/*
 * Lets a caller request expanding or collapsing through one boolean callback.
 */
package com.zendator.galnoto.post.fragment

interface AppBarListener {
    fun setExpanded(expand: Boolean)
}
