package com.zendator.galnoto.base.feature.report

import com.zendator.shared.data.proguard.NotProguard

/**
 * 取消匹配 / 队伍取消匹配的通用语义模型。
 * 携带 [groupId] 时视为队伍取消，否则使用 [sid]。
 *
 * @param uid 对方用户 id（可能为空）
 * @param sid 取消匹配用的 session id
 * @param groupId 队伍 session id
 * @param extras 扩展字段。约定 key：
 *   - [EXTRA_TARGET_GENDER]：[Int] 对方性别
 *   - [EXTRA_TARGET_NAME]：[String] 对方昵称
 */
data class CancelMatchParams(
    val uid: String? = null,
    val sid: String? = null,
    val groupId: String? = null,
    val extras: Map<String, String> = emptyMap()
) : NotProguard {
    fun isTeamCancel() = !groupId.isNullOrBlank()

    /**
     * A non-blank groupId wins, then a non-blank uid, else null. Blank values count as absent.
     */
    fun chatSessionId(): String? = groupId?.takeIf { it.isNotBlank() } ?: uid?.takeIf { it.isNotBlank() }

    /**
     * Valid needs a non-blank sid or groupId; uid alone is not enough.
     */
    fun isValid() = !sid.isNullOrBlank() || !groupId.isNullOrBlank()

    /** 对方性别；未携带或无法解析时为 null */
    fun feedbackTargetGender(): Int? = extras[EXTRA_TARGET_GENDER]?.toIntOrNull()
    fun feedbackTargetName(): String = extras[EXTRA_TARGET_NAME] ?: ""

    companion object {
        /** extras key：对方性别（Int 字符串） */
        const val EXTRA_TARGET_GENDER = "targetGender"

        /** extras key：对方昵称 */
        const val EXTRA_TARGET_NAME = "targetName"

        /** 拼装 extras 的便利入口；空白昵称和 null 性别不写入 */
        fun buildExtras(targetName: String?, targetGender: Int?): Map<String, String> = buildMap {
            // Blank names and null gender are left out, so the readers fall back to "" and null.
            if (!targetName.isNullOrBlank()) put(EXTRA_TARGET_NAME, targetName)
            if (targetGender != null) put(EXTRA_TARGET_GENDER, targetGender.toString())
        }
    }
}
