/*
 * Holds an integer array, a text and a flag that stays writable after construction. Equality and
 * hashing use the array's contents and the text.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 匹配进展
 *
 * @param nums 匹配进展每天的数字
 * @param words 匹配进展评语
 * @param needComplete 是否需要补齐用户资料
 */
data class LikeWeekReportMatchProgressBean(
    val nums: IntArray = intArrayOf(),
    val words: String = "",
    var needComplete: Boolean = false
) : NotProguard {

    // 数组按内容比较，needComplete 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeWeekReportMatchProgressBean) return false
        if (!nums.contentEquals(other.nums)) return false
        if (words != other.words) return false
        return true
    }

    /**
     * Leaves out needComplete as equals does, so setting it never changes the hash of an instance
     * already stored in a hash set.
     */
    override fun hashCode(): Int {
        var result = nums.contentHashCode()
        result = 31 * result + words.hashCode()
        return result
    }
}
