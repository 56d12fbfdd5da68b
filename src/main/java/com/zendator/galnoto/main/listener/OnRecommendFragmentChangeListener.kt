/*
 * Reports the end of the recommend flow with three flags, plus enter and exit animation requests
 * keyed by type.
 */
package com.zendator.galnoto.main.listener

interface OnRecommendFragmentChangeListener {
    fun onRecommendFinish(recommendBrowsing :Boolean, afterLast : Boolean,showMatchSuccess: Boolean)

    fun showCtrlEnterAnimation(type : Int)

    fun showCtrlExitAnimation(type : Int)
}
