/*
 * Supplies a key function that maps every item to null.
 */
package com.zendator.galnoto.profileflow.ui

/**
 * 对任意列表项始终返回 null 的函数。
 */
internal object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
