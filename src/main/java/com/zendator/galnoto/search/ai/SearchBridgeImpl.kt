/*
 * Implements AiSearchBridge by wiring the AI search feature to app-wide services. It builds
 * profile launch requests and opens a new SearchSession for each caller. It gates hints and
 * retries on face-certification and job-verification state read from RuntimeRegistry, records
 * first use of the search page in preferences, and starts the unlock history screen. The class
 * keeps no fields, so each call reads the shared stores again.
 */
package com.zendator.galnoto.search.ai

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.activity.SearchUnlockHistoryActivity
import com.zendator.galnoto.search.ai.bridge.AiSearchBridge
import com.zendator.galnoto.search.ai.bridge.AiSearchSession
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.ai.strategy.AiSearchProfileLaunchRequest
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider

// ======================== 搜索页桥接（wire） ========================
class SearchBridgeImpl : AiSearchBridge {
    override fun createRequest(item: AiSearchResultItem): ActivityResultRequest<AiSearchProfileOutcome> {
        return AiSearchProfileLaunchRequest(item)
    }

    override fun openSession(
        activity: AppCompatActivity,
        httpTag: String,
        hasQaBranch: Boolean,
        onSearchCardNumChanged: (Int) -> Unit,
    ): AiSearchSession {
        return SearchSession(activity, httpTag, hasQaBranch, onSearchCardNumChanged)
    }

    override fun release() {
        // The flag is written and the event is dispatched only while the stored flag is false.
        // Later calls find it true and do nothing, so the event fires once until the flag is
        // cleared.
        if (!PreferenceStoreProvider.getStore().getBoolean("use_search_page", false)) {
            PreferenceStoreProvider.getStore().putBoolean("use_search_page", true)
            EventBus.dispatch("use_search_page", "")
        }
    }

    override fun shouldShowHint(enabled: Boolean): Boolean {
        // Both conditions must hold, and when enabled is false the runtime state is never read.
        return enabled && RuntimeRegistry.accountId.getRuntimeStateReader().isFaceCertified
    }

    override fun canRetry(needsRetry: Boolean): Boolean {
        // Only a jobVeriStatus of exactly 1 permits a retry. Any other status, or needsRetry
        // false, returns false.
        return needsRetry && RuntimeRegistry.accountId.getRuntimeStateReader().user.jobVeriStatus == 1
    }

    override fun attachContext(context: Context) {
        context.startActivity(Intent(context, SearchUnlockHistoryActivity::class.java))
    }
}
