/*
 * Supplies an item animator that runs no animations: each animate call returns true without
 * starting anything, the run and end hooks do nothing, and isRunning always reports false, so list
 * changes show up with no animation.
 */
package com.zendator.galnoto.message.animator

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class MessageItemBeautyAnimator : SimpleItemAnimator() {

    override fun runPendingAnimations() {}

    override fun endAnimation(item: RecyclerView.ViewHolder) {}

    override fun endAnimations() {}

    override fun isRunning(): Boolean = false

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean = true

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean = true

    override fun animateMove(holder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean = true

    override fun animateChange(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean = true
}
