package com.zendator.library.recyclerview.bind

/**
 * 绑定数据构造
 */
data class ViewItemBind(
    val viewItemBindFiledList: MutableList<ViewItemBindFiledItem>,
    val viewItemBindActionList: MutableList<ViewItemBindActionItem>
)
