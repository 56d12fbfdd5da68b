/*
 * Holds an integer array and a text, and compares and hashes them by content, so two instances
 * with the same numbers and words are equal.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 *匹配MBTI的类型
 *
 * @param nums 最匹配MBTI的类型数据
 * @param words 最匹配MBTI的类型评语
 */
data class LikeWeekReportMBTIBean(
    val nums: IntArray = intArrayOf(),
    val words: String = ""
) : NotProguard {

    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeWeekReportMBTIBean) return false
        // contentEquals matches arrays with the same elements in the same order, even when they
        // are different objects.
        if (!nums.contentEquals(other.nums)) return false
        if (words != other.words) return false
        return true
    }

    override fun hashCode(): Int {
        var result = nums.contentHashCode()
        result = 31 * result + words.hashCode()
        return result
    }
}
