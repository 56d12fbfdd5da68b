/*
 * Keeps two cached exposure values in step around a plan's lifetime: the profile held by
 * AccountRuntimeServices.myProfileStore and the recommendBean in the app run cache. Plan start
 * forces the profile to 1 and plan end reverts only values still at the expected state, so a value
 * changed elsewhere in between is left alone. A separate flag, reset by clear, tracks whether a
 * recommend exposure was last reported.
 */
package com.zendator.galnoto.expose.utils

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.GalnoToApplication

@StabilityInferred(parameters = 0)
object ExposureEntryCacheSync {

    /**
     * True whenever the latest reported recommend exposure was non-null; only this object can
     * change it.
     */
    var hasRecommendEntry: Boolean = false
        private set

    fun onRecommendExposureChanged(expose: Int?) {
        hasRecommendEntry = expose != null
    }

    fun onPlanStarted() {
        // 方案开始：我的资料曝光状态置为1，推荐卡片由1切换为2
        AccountRuntimeServices.myProfileStore.get().expose = 1

        // With no cached recommend bean, the profile update above still stands and the method
        // stops here.
        val recommendBean = GalnoToApplication.getAppRunCache().recommendBean ?: return
        val recommendExpose = recommendBean.expose
        if (recommendExpose == 1) {
            recommendBean.expose = 2
        }
    }

    fun onPlanEnded() {
        // 方案结束：我的资料由1恢复为2，推荐卡片由2恢复为1
        val myProfile = AccountRuntimeServices.myProfileStore.get()
        val expose = myProfile.expose
        if (expose == 1) {
            myProfile.expose = 2
        }

        // Same early return as in onPlanStarted; the profile has already been reverted by this
        // point.
        val recommendBean = GalnoToApplication.getAppRunCache().recommendBean ?: return
        val recommendExpose = recommendBean.expose
        if (recommendExpose == 2) {
            recommendBean.expose = 1
        }
    }

    fun clear() {
        hasRecommendEntry = false
    }
}
