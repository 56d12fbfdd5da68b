/*
 * Holds an integer array, a string array and a text, all empty by default. Equality and hashing
 * cover all three fields, and both arrays are compared by content rather than by identity.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/** 匹配效率
 *
 * @param percentages 匹配效率每天的百分比数字
 * @param hours 匹配效率时间区域
 * @param words 匹配效率评语
 */
data class LikeWeekReportMatchEfficiencyBean(
    val percentages: IntArray = intArrayOf(),
    val hours: Array<String> = arrayOf(),
    val words: String = ""
) : NotProguard {

    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeWeekReportMatchEfficiencyBean) return false
        if (!percentages.contentEquals(other.percentages)) return false
        // hours holds strings, so contentEquals compares them element by element with equals.
        if (!hours.contentEquals(other.hours)) return false
        if (words != other.words) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field's hash with multiplier 31, in the same order equals checks them, so
        // equal instances give equal hashes.
        var result = percentages.contentHashCode()
        result = 31 * result + hours.contentHashCode()
        result = 31 * result + words.hashCode()
        return result
    }
}
