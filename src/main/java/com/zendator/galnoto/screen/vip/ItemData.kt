package com.zendator.galnoto.screen.vip

import com.zendator.shared.data.proguard.NotProguard

/**
 * 数据类：功能项/特权项
 */
internal data class ItemData(
    val enable: Boolean,
    val title: String,
    val desc: List<String>,
    val showArrow: Boolean,
    val canSwitch: Boolean = false,
    val descEnable: Boolean = false,
    val update: Boolean = false
) : NotProguard
