/*
 * Callbacks a host implements so the discover area can toggle, fade and refresh its bars.
 */
package com.zendator.galnoto.main.listener

interface DiscoverControlListener {
    // 交友广场顶部的隐藏和显示
    fun showOrHideDiscoverActionBar(hide : Boolean)
    // 滑动交友广场内容的时候的淡入淡出效果
    fun fadeDiscoverTitleBar(alpha : Float,duration : Long)

    fun refreshFlashRecord(show : Boolean)
}
