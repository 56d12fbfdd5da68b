package com.zendator.galnoto.base.mvi

object SystemBarStyles {
    @JvmField
    val instance: SystemBarStyles = this

    val light: SystemBarStyle = SystemBarStyle(
        statusTransparent = true,
        navigationTransparent = true,
        darkContent = false,
    )

    /**
     * Differs from light only in opaque bars; both keep darkContent false.
     */
    val dark: SystemBarStyle = SystemBarStyle(
        statusTransparent = false,
        navigationTransparent = false,
        darkContent = false,
    )
}
