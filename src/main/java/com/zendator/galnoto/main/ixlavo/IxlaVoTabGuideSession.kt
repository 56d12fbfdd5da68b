/*
 * Controls a one-time tab guide using two preference entries: a shown flag and the tab's last view
 * time. The store and both keys are constructor defaults, and process holds one lazily built
 * instance.
 */
package com.zendator.galnoto.main.ixlavo

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.core.runtime.LoginSettingKey

class IxlaVoTabGuideSession(
    private val preferenceStore: PreferenceStore = PreferenceServices.getStore(),
    private val keyProvider: () -> String = { LoginSettingKey.DUO_SQUAD_TAB_GUIDE_SHOWN },
    private val visitedKeyProvider: () -> String = { LoginSettingKey.DUO_SQUAD_TAB_LAST_VIEW_TIME },
) {
    /**
     * 教程只在未展示过且从未进入过队伍 Tab 时触发。
     */
    fun canShow(hostEligible: Boolean): Boolean {
        // The visit time is the same key that IxlaVoTabRedDotHelper.markTabVisited writes, so
        // any recorded visit suppresses the guide.
        return hostEligible &&
            !preferenceStore.getBoolean(keyProvider(), false) &&
            preferenceStore.getLong(visitedKeyProvider(), 0L) <= 0L
    }

    // Returns true only on the call that sets the shown flag; after that canShow is false, so
    // later calls return false and write nothing.
    fun tryMarkShown(hostEligible: Boolean): Boolean {
        if (!canShow(hostEligible)) {
            return false
        }
        preferenceStore.put(keyProvider(), true)
        return true
    }

    companion object {
        val process: IxlaVoTabGuideSession by lazy { IxlaVoTabGuideSession() }
    }
}
