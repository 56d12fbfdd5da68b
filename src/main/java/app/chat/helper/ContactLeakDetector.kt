package app.chat.helper

/**
 * 联系方式泄露检测工具
 * 用于检测聊天消息内容中是否包含微信、QQ、电话等联系方式相关的信息
 */
object ContactLeakDetector {

    /** 微信 & QQ 关键词 */
    private val contactKeywords = listOf(
        // 微信变体词
        "微X", "微信", "W信", "WX", "V信", "VX", "加微", "加V",
        "你微", "你V", "个微", "个V", "我微", "我V",
        "weixin", "WeChat", "vx", "wx", "薇信", "威信", "绿泡泡", "微信号",
        // QQ 相关词
        "QQ", "企鹅号", "扣扣", "球球", "Q号", "qq",
        "电话", "手机号","手机号码"
    )

    /** 预处理后的关键词集合（小写，用于匹配） */
    private val lowerCaseKeywords: List<String> = contactKeywords.map { 
        // Keywords are lowercased once, so matching ignores case and "WX" and "wx" end up as the
        // same entry.
        it.lowercase() 
    }

    /**
     * 标准化文本：去空格、去换行、转小写
     *
     * @param text 输入文本
     * @return 标准化后的文本，如果输入为空或空字符串则返回null
     */
    private fun normalizeText(text: String?): String? {
        if (text == null) return null
        // Only plain spaces and '\n' are removed. Tabs and '\r' stay, so a keyword broken up by
        // them does not match.
        val normalized = text.replace(" ", "").replace("\n", "").lowercase()
        return if (normalized.isEmpty()) null else normalized
    }

    /**
     * 检查当前文本以及其和前一条文本拼接起来 是否包含联系方式
     *
     * @param previousText 上一条文本
     * @param currentText 当前文本
     * @param textLength 文本 长度
     * @return 如果包含联系方式关键词返回 true，否则返回 false
     */
    fun isContactLeak(previousText: String?, currentText: String?, textLength: Long): Boolean {
        // 当前文本为空则不检测
        if (!isValidText(currentText, textLength)) return false
        // With no usable previous message there is nothing to join, so only the current text is checked.
        val prev = previousText ?: return containsContactKeyword(currentText)
        if (prev.isEmpty()) return containsContactKeyword(currentText)
        
        //如果当前文本已经包含 则不看了前一条了
        if (containsContactKeyword(currentText)) return true
        
        // 将前一条和当前文本拼接后检测
        val combinedText = "$prev$currentText".trim()
        // Leaks split across two messages are reported as well. For example, "加" followed by "微"
        // joins to "加微", which matches.
        return containsContactKeyword(combinedText)
    }

    /**
     * 检查文本是否有效
     *
     * @param text 输入文本
     * @param textLength 文本 长度
     * @return 如果文本不为空，返回 true，否则返回 false
     */
    fun isValidText(text: String?, textLength: Long): Boolean {
        if (text.isNullOrEmpty()) return false
        return true
    }

    /**
     * 检查文本是否包含联系方式关键词
     *
     * @param text 要检测的文本
     * @return 如果包含联系方式关键词返回 true，否则返回 false
     */
    fun containsContactKeyword(text: String?): Boolean {
        val normalizedText = normalizeText(text) ?: return false
        return lowerCaseKeywords.any { normalizedText.contains(it) }
    }
}
