/*
 * Snaps a wheel picker to an item when a fling starts. The item size, enabled flag and
 * scroll-in-progress flag are set through the setters, and onPreFling combines them with the fling
 * velocity to choose a target index relative to the state's current index.
 */
package com.zendator.galnoto.screen.base

import androidx.compose.animation.core.a0_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

private class WheelPickerNestedScrollConnection(
    private val state: FWheelPickerState
) : NestedScrollConnection {
    private var itemSize: Int = 0
    private var enabled: Boolean = true
    private var scrollInProgress = false

    fun setItemSize(size: Int) {
        itemSize = size
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setScrollInProgress(inProgress: Boolean) {
        scrollInProgress = inProgress
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        state.currentIndex()
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val currentIndex = state.currentIndex()
        // A negative index means there is no current item, so the fling is left to the default
        // handling instead of snapping.
        if (currentIndex < 0) {
            return super.onPreFling(available)
        }
        // The result is subtracted from the current index, so index 5 with a result of 1 animates
        // to index 4.
        val fixToVelocity =
            available.flingItemOffset(
                enabled,
                itemSize,
                a0_2.c(2F),
                scrollInProgress
            )

        if (fixToVelocity == 0) {
            // 如果滚动速度撑不到，则返回输入前的滚动位置
            state.animateScrollToIndex(currentIndex)
        } else {
            // 根据规则轮到下一项
            state.animateScrollToIndex(currentIndex - fixToVelocity)
        }
        // Returning the whole velocity reports it as consumed, so none is left for the list to
        // fling with.
        return available
    }

}
