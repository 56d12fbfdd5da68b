package com.zendator.galnoto.base.mvi

import com.zendator.shared.data.proguard.NotProguard

/**
 * 控制状态栏/导航栏图标明暗与底栏对比度策略。
 * @param lightStatusBarIcons 为 true 时使用浅色状态栏图标
 * @param lightNavigationBarIcons 为 true 时使用浅色导航栏图标
 */
data class SystemBarStyle(
    val lightStatusBarIcons: Boolean,
    val lightNavigationBarIcons: Boolean,
    val navigationBarContrastEnforced: Boolean = false,
) : NotProguard
