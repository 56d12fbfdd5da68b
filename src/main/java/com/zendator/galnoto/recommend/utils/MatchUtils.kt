package com.zendator.galnoto.recommend.utils

/**
 * Shared animation durations for fade-in, spring show and dismiss.
 */
object MatchUtils {

    /*淡入时间*/
    const val SHOW_ALPHA_DURATION = 300L

    /*弹性动画时间*/
    const val SHOW_SPRING_DURATION = 600L

    /*消失时间*/
    const val DISMISS_DURATION = 200L


}
