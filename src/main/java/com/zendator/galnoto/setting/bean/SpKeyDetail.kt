/*
 * Describes one preference key, with its description and value type, for display.
 */
package com.zendator.galnoto.setting.bean

import com.zendator.shared.data.proguard.NotProguard

data class SpKeyDetail(val key: String, val desc: String, val type: Class<*>) : NotProguard {
    /**
     * Matches type by exact equality and returns a label. Any unmatched type falls back to the
     * same label as String.
     */
    fun getTypeDesc(): String {
        return when {
            type == Boolean.javaClass -> "boolean"
            type == Int.javaClass -> "整数"
            type == String.javaClass -> "字符串"
            type == Long.javaClass -> "长整数"
            type == Float.javaClass -> "浮点"
            type == Set::class.java -> "集合"
            else -> {
                "字符串"
            }
        }
    }
}
