/*
 * Shows the tab's unread dot based on an in-memory pending flag and the stored last view time, and
 * writes that time when the tab is visited.
 */
package com.zendator.galnoto.main.ixlavo

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey

object IxlaVoTabRedDotHelper {
    /**
     * Kept only in memory, so a pending update is lost when the process ends.
     */
    private var hasPendingTeamUpdate: Boolean = false

    private val lastTabViewTimeMillis: Long
        get() = PreferenceServices.getStore().getLong(
            LoginSettingKey.DUO_SQUAD_TAB_LAST_VIEW_TIME,
            0L,
        )

    /**
     * Writing the view time also stops IxlaVoTabGuideSession from showing the guide.
     */
    fun markTabVisited() {
        PreferenceServices.getStore().put(
            LoginSettingKey.DUO_SQUAD_TAB_LAST_VIEW_TIME,
            System.currentTimeMillis(),
        )
        hasPendingTeamUpdate = false
    }

    fun markTeamUpdatePending() {
        hasPendingTeamUpdate = true
    }

    /**
     * 有队伍相关未读更新，或从未查看过队伍 Tab 时显示红点。
     */
    fun shouldShowUnreadDot(): Boolean {
        return hasPendingTeamUpdate || lastTabViewTimeMillis <= 0L
    }
}
