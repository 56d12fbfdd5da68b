/*
 * Backs the AI search bridge with app services. It keeps the search-page-used preference and its
 * event, opens the unlock history screen, and checks verification badges against the user's own
 * profile. It also builds profile launch requests and creates the per-activity result session.
 */
package com.zendator.galnoto.search.ai

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.activity.SearchUnlockHistoryActivity
import com.zendator.galnoto.search.ai.bridge.AiSearchLegacyBridge
import com.zendator.galnoto.search.ai.bridge.AiSearchResultLegacySession
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.ai.strategy.AiSearchProfileLaunchRequest

/**
 * 为 AI 搜索提供遗留逻辑的 Android 运行时实现：设置、解锁历史和个人档案查询。
 */
class AppAiSearchLegacyBridge : AiSearchLegacyBridge {

    override fun markSearchPageUsed() {
        // Writes the flag and posts the use_search_page event only on the first call; later calls
        // do nothing because the stored value is already true.
        if (PreferenceServices.getStore().getBoolean("use_search_page", false) != true) {
            PreferenceServices.getStore().put("use_search_page", true)
            OneToMoreEventServices.postEmptyEvent("use_search_page", "")
        }
    }

    override fun openUnlockHistory(context: Context) {
        context.startActivity(Intent(context, SearchUnlockHistoryActivity::class.java))
    }

    /**
     * True only when the target is verified and the current user's own profile is also face
     * certified; an unverified target gives false without reading the profile.
     */
    override fun shouldShowFaceVerified(targetVerified: Boolean): Boolean {
        return targetVerified && AccountRuntimeServices.myProfileStore.get().isFaceCertified()
    }

    /**
     * Same rule as the face check, but the user's own side needs jobVeriStatus equal to 1.
     */
    override fun shouldShowJobVerified(targetVerified: Boolean): Boolean {
        return targetVerified && AccountRuntimeServices.myProfileStore.get().user.jobVeriStatus == 1
    }

    override fun createProfileLaunchRequest(item: AiSearchResultItem): ActivityResultRequest<AiSearchProfileOutcome> {
        return AiSearchProfileLaunchRequest(item)
    }

    /**
     * Each call builds a new session; the caller must call attach on it and, later, destroy.
     */
    override fun createResultSession(
        activity: AppCompatActivity,
        httpTag: String,
        isConditionSearch: Boolean,
        onSearchCardNumChanged: (Int) -> Unit,
    ): AiSearchResultLegacySession {
        return AppAiSearchResultLegacySession(
            activity = activity,
            httpTag = httpTag,
            isConditionSearch = isConditionSearch,
            onSearchCardNumChanged = onSearchCardNumChanged,
        )
    }
}
