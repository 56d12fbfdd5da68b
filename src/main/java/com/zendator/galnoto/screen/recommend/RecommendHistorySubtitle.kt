package com.zendator.galnoto.screen.recommend

/**
 * 把职业、工作单位、教育经历规整成推荐历史里的一行副标题。
 *
 * @param employer 工作单位。为空时降级到 [occupation]/[education]。
 * @param occupation 职业类型。和 [employer] 同时存在时用 " · " 拼起来。
 * @param education 教育经历。以上两个都没给时单独展示。
 * @return 副标题文本；三个字段都为空时返回空串。
 */
fun recommendHistorySubtitle(
    employer: String?,
    occupation: String?,
    education: String?,
): String {
    val workText = when {
        !employer.isNullOrEmpty() && !occupation.isNullOrEmpty() -> "$employer · $occupation"
        !employer.isNullOrEmpty() -> employer
        !occupation.isNullOrEmpty() -> occupation
        else -> null
    }
    // Education appears only when employer and occupation are both null or empty, so (null, "",
    // "X") gives "X".
    return workText ?: education ?: ""
}
