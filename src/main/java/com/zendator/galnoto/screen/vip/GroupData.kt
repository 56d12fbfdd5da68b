package com.zendator.galnoto.screen.vip

import com.zendator.shared.data.proguard.NotProguard

/**
 * 数据类：分组
 */
private data class GroupData(val title: String, val items: List<ItemData>) : NotProguard
