/*
 * A single callback that asks a pager to scroll to a given index.
 */
package com.zendator.galnoto.recommend.views

interface IPagerView {
    fun scrollToPosition(position: Int)
}
