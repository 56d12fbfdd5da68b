package com.zendator.galnoto.base.mvi

/**
 * 只支持浅色和深色两种状态
 */
object SystemBarStyles {
    @JvmField
    val instance: SystemBarStyles = this

    /**
     * Both styles are shared instances. They differ only in the first two flags, true for light
     * and false for dark.
     */
    val lightStyle: SystemBarStyle = SystemBarStyle(
        lightStatusBarIcons = true,
        lightNavigationBarIcons = true,
    )

    val darkStyle: SystemBarStyle = SystemBarStyle(
        lightStatusBarIcons = false,
        lightNavigationBarIcons = false,
    )
}
