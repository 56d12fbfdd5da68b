/*
 * Holds the invite page's recommended activity strings as resource IDs in three groups of seven,
 * and maps a chosen text back to a group index or to a selection type. Neither lookup reads
 * resources itself. One calls a callback for each ID, and the other reads a list whose positions
 * must follow flattenRecommendIds order. resolveSelection sorts a tag into none, recommended or
 * custom.
 */
package com.zendator.galnoto.ixlavo.invite.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.composeui.R

/**
 * 邀请页本地推荐语配置与选择解析。
 */
object IxlaVoInviteRecommendConfig {

    /**
     * 三组各 7 条推荐语的资源 ID。
     */
    private val activityGroups: List<List<Int>> = listOf(
        // 第0组
        listOf(
            R.string.ixlavo_invite_activity_0_0,
            R.string.ixlavo_invite_activity_0_1,
            R.string.ixlavo_invite_activity_0_2,
            R.string.ixlavo_invite_activity_0_3,
            R.string.ixlavo_invite_activity_0_4,
            R.string.ixlavo_invite_activity_0_5,
            R.string.ixlavo_invite_activity_0_6
        ),
        // 第1组
        listOf(
            R.string.ixlavo_invite_activity_1_0,
            R.string.ixlavo_invite_activity_1_1,
            R.string.ixlavo_invite_activity_1_2,
            R.string.ixlavo_invite_activity_1_3,
            R.string.ixlavo_invite_activity_1_4,
            R.string.ixlavo_invite_activity_1_5,
            R.string.ixlavo_invite_activity_1_6
        ),
        // 第2组
        listOf(
            R.string.ixlavo_invite_activity_2_0,
            R.string.ixlavo_invite_activity_2_1,
            R.string.ixlavo_invite_activity_2_2,
            R.string.ixlavo_invite_activity_2_3,
            R.string.ixlavo_invite_activity_2_4,
            R.string.ixlavo_invite_activity_2_5,
            R.string.ixlavo_invite_activity_2_6
        )
    )

    /** 总组数 */
    val groupCount: Int get() = activityGroups.size

    /** 获取平铺后的资源 ID 列表 */
    fun flattenRecommendIds(): List<Int> = activityGroups.flatten()

    /** 获取某一组的资源 ID 列表，[groupIndex] 取模，越界时返回空列表 */
    fun getGroupAt(groupIndex: Int): List<Int> {
        // Guards the modulo below, which would throw ArithmeticException if the size were zero.
        if (activityGroups.isEmpty()) return emptyList<Int>()
        // Positive indices wrap, for example 4 % 3 = 1. A negative index leaves a negative
        // remainder, for example -1 % 3 = -1, so getOrNull gives null and an empty list is
        // returned.
        return activityGroups.getOrNull(groupIndex % activityGroups.size) ?: emptyList<Int>()
    }

    /**
     * 逐条解析资源文本，查找 [activityTag] 所属组索引，找不到时返回 0。
     */
    fun findGroupIndexByResolvedText(activityTag: String, resolveText: (Int) -> String): Int {
        // Groups are scanned in order and the first match returns, so a text found in two groups
        // maps to the lower index. resolveText can be called up to 21 times.
        activityGroups.forEachIndexed { groupIndex, groupIds ->
            if (groupIds.any { resolveText(it) == activityTag }) return groupIndex
        }
        // 0 is also the not-found result, so a miss cannot be told apart from a match in group 0.
        return 0
    }

    /**
     * 按平铺资源 ID 的位置对应已解析的文本列表，查找 [activityTag] 所属组索引，找不到时返回 0。
     */
    fun findGroupIndexByTexts(activityTag: String, allRecommendTexts: List<String>): Int {
        // An ID's position in this flattened list is what ties it to its text. For example, group
        // 1 item 2 sits at 1 * 7 + 2 = 9.
        val ids = flattenRecommendIds()
        activityGroups.forEachIndexed { groupIndex, groupIds ->
            if (groupIds.any { id ->
                    val idx = ids.indexOf(id)
                    // When the text list is shorter than 21 entries, the missing positions simply
                    // fail to match instead of throwing.
                    idx in allRecommendTexts.indices && allRecommendTexts[idx] == activityTag
                }) {
                return groupIndex
            }
        }
        return 0
    }

    /**
     * 根据 [activityTag] 是否出现在推荐文本中，解析出选择类型。
     */
    fun resolveSelection(
        activityTag: String,
        allRecommendTexts: List<String>
    ): ActivitySelection {
        // An empty tag means nothing is selected, so both values are null.
        if (activityTag.isEmpty()) {
            return ActivitySelection(
                type = IxlaVoInviteSelectionType.NONE,
                selectedValue = null,
                customActivity = null
            )
        }

        // Membership is an exact, case-sensitive comparison against the whole list, whatever the
        // group.
        val isRecommend = allRecommendTexts.any { it == activityTag }

        return if (isRecommend) {
            ActivitySelection(
                type = IxlaVoInviteSelectionType.RECOMMEND,
                selectedValue = activityTag,
                customActivity = null
            )
        } else {
            // Any other non-empty text counts as custom and is stored in both fields.
            ActivitySelection(
                type = IxlaVoInviteSelectionType.CUSTOM,
                selectedValue = activityTag,
                customActivity = activityTag
            )
        }
    }

    /**
     * 选择解析结果。
     */
    data class ActivitySelection(
        val type: IxlaVoInviteSelectionType,
        val selectedValue: String?,
        val customActivity: String?
    ) : NotProguard
}
