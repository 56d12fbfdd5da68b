/*
 * Detects contact-exchange wording in chat text, either in one message or in a short message
 * joined to the one before it. isMatch removes spaces and newlines, lowercases the text, and looks
 * for any keyword as a substring. isConcatMatch first checks isEligibleForConcat, then requires
 * cached previous text. It also requires that the current text does not match on its own, so a
 * single hit is not counted a second time through joining.
 */
package com.zendator.galnoto.message.utils

/**
 * 联系方式交换关键词匹配器
 *
 * 匹配规则：
 * 1. 直接关键词匹配
 * 2. 拼接匹配：如果某条消息本身不含关键词，
 *    则将上条消息文本与本条消息文本拼接后再做关键词匹配。
 */
object ContactExchangeKeywordMatcher {

    /**
     * 拼接匹配的间隔阈值（毫秒）
     */
    const val CONCAT_MAX_INTERVAL_MS = 30_000L // 30秒

    /**
     * 可被拼接匹配的消息最大文本长度
     */
    const val CONCAT_MAX_LENGTH = 10

    /**
     * 联系方式相关关键词列表
     */
    private val keywords = listOf(
        // 微信
        "微X", "微信", "W信", "WX", "V信", "VX", "加微", "加V", "你微", "你V",
        "个微", "个V", "我微", "我V", "weixin", "WeChat", "vx", "wx",
        "薇信", "威信", "绿泡泡", "微信号",
        // QQ
        "QQ", "企鹅号", "扣扣", "球球", "Q号", "qq",
        // 电话
        "电话", "手机号", "手机号码"
    )

    /** 归一化后的关键词列表（小写，用于不区分大小写匹配） */
    private val normalizedKeywords = keywords.map { it.lowercase() }

    /**
     * 对文本进行关键词匹配
     *
     * @param content 待检测的消息文本
     * @return 是否命中联系方式相关关键词
     */
    fun isMatch(content: String?): Boolean {
        // Null content, or content made only of spaces and newlines, becomes null here and so
        // never matches.
        val normalized = normalize(content) ?: return false
        // Both sides are lowercased, so "WeChat" and "wechat" are treated the same. Pairs such as
        // "VX" and "vx" become identical keywords.
        return normalizedKeywords.any { normalized.contains(it) }
    }

    /**
     * 判断当前消息是否可以参与拼接匹配
     *
     * 条件：消息文本非空，长度不超过 CONCAT_MAX_LENGTH，且与上条消息间隔不超过 CONCAT_MAX_INTERVAL_MS
     *
     * @param currentContent 当前消息文本
     * @param intervalMs     当前消息与上一条消息的时间间隔（毫秒）
     */
    fun isEligibleForConcat(currentContent: String?, intervalMs: Long): Boolean {
        // Only the absolute interval is compared, so -5000 ms passes like 5000 ms. The length
        // limit counts raw characters, before any spaces are removed.
        return !currentContent.isNullOrEmpty() &&
            currentContent.length <= CONCAT_MAX_LENGTH &&
            abs(intervalMs) <= CONCAT_MAX_INTERVAL_MS
    }

    /**
     * 判断拼接后是否命中关键词
     *
     * @param previousContent 上一条消息文本（已缓存）
     * @param currentContent  当前消息文本
     * @param intervalMs      当前消息与上一条消息的时间间隔（毫秒）
     * @return 拼接匹配是否命中
     */
    fun isConcatMatch(previousContent: String?, currentContent: String?, intervalMs: Long): Boolean {
        // 条件1：当前消息可参与拼接
        if (!isEligibleForConcat(currentContent, intervalMs)) return false
        // 条件2：上一条消息有缓存文本
        if (previousContent.isNullOrEmpty()) return false
        // 条件3：当前消息本身不能直接命中（避免重复触发）
        if (isMatch(currentContent)) return false
        // 拼接后匹配
        val concatenated = (previousContent + currentContent).trim()
        // Example: previous "我的微" and current "信123" contain no keyword on their own, but the
        // joined text "我的微信123" contains "微信".
        return isMatch(concatenated)
    }

    /** 取绝对值 */
    private fun abs(value: Long): Long {
        return if (value < 0L) -value else value
    }

    /**
     * Only the ASCII space and "\n" are removed, so tabs and "\r" stay in the text. Empty text
     * becomes null, so isMatch can return early.
     */
    private fun normalize(content: String?): String? {
        return content
            ?.replace(" ", "")
            ?.replace("\n", "")
            ?.lowercase()
            ?.takeIf { it.isNotEmpty() }
    }
}
