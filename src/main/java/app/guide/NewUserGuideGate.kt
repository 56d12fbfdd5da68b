/*
 * Decides whether the new-user guide may show, using one boolean and one long preference. The keys
 * come from providers called anew on every check. The shared instance uses the default store and
 * keys.
 */
package app.guide

import app.preferences.PreferenceStoreProvider
import app.preferences.PrefsStore
import com.zendator.core.runtime.AppStateStore

/**
 * “是否允许弹新手引导”的决策。
 */
internal class NewUserGuideGate(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.getStore(),
    private val keyProvider: () -> String = { AppStateStore.guideShownKey() },
    private val visitedKeyProvider: () -> String = { AppStateStore.visitedKey() }
) {

    companion object {

        /**
         * Created on first access of instance; Kotlin's default lazy is synchronized.
         */
        private val lazyInstance = lazy { NewUserGuideGate() }
        val instance: NewUserGuideGate by lazyInstance

    }

    /**
     * 消费“是否应该弹框”的入口，可以弹时记录已弹过。
     *
     * 典型调用方式：
     * `if (NewUserGuideGate.instance.tryShowGuide(userActivated)) showGuide()`
     */
    fun tryShowGuide(userActivated: Boolean): Boolean {
        if (!canShowGuide(userActivated)) return false
        // Recorded only after the check passes, so a second call with the same store returns
        // false.
        preferenceStore.putBoolean(keyProvider(), true)
        return true
    }

    /**
     * 判断当前时机是否满足提醒一次的规则。
     *
     * 当前规则：
     * 1. `userActivated=false` 时直接不弹。
     * 2. 如果之前已经弹过并持久化了 key，就永远不再弹。
     * 3. 如果 visited key 记录过大于 0 的值，就不显示
     */
    fun canShowGuide(userActivated: Boolean): Boolean {
        // The visited value defaults to 0, so a missing key does not block the guide.
        return userActivated &&
            !preferenceStore.getBoolean(keyProvider(), false) &&
            preferenceStore.getLong(visitedKeyProvider(), 0L) <= 0L
    }

}
