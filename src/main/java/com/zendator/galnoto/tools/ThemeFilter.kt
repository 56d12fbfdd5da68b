/*
 * Separates custom themes from the two fixed theme names.
 */
package com.zendator.galnoto.tools

object ThemeFilter {

    // 方法：判断传入的主题是否不是"文字"或"全部"
    fun isCustomTheme(theme: String): Boolean {
        return theme != "文字" && theme != "全部"
    }
}
