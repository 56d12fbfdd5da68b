/*
 * Launches the prompt entry screen seeded with the current query text and reads the submitted
 * query back as an AiSearchQueryOutcome. Non-OK results and blank text both count as Cancelled.
 */
package com.zendator.galnoto.search.ai.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.ai.activity.AiSearchQueryActivity
import com.zendator.galnoto.search.ai.model.AiSearchQueryOutcome

/** AI 搜索提示词页的类型安全 Activity Result 请求。 */
class AiSearchQueryLaunchRequest(
    private val initialQuery: String
) : ActivityResultRequest<AiSearchQueryOutcome> {
    override val id = "ai-search-query"

    override fun buildIntent(context: Context): Intent {
        return AiSearchQueryActivity.createIntent(context, initialQuery)
    }

    override fun parseResult(result: ActivityResult): AiSearchQueryOutcome {
        if (result.resultCode != Activity.RESULT_OK) return AiSearchQueryOutcome.Cancelled
        // Trimming happens before the emptiness check, so "  abc " becomes Submitted("abc"), while
        // all-space text or a missing extra gives Cancelled.
        val query = result.data?.getStringExtra("ai_search_query").orEmpty().trim()
        return if (query.isEmpty()) {
            AiSearchQueryOutcome.Cancelled
        } else {
            AiSearchQueryOutcome.Submitted(query)
        }
    }

    /**
     * Supplies a distinct Unavailable outcome for the interface's unavailable case, so it can be
     * told apart from Cancelled.
     */
    override fun unavailable() = AiSearchQueryOutcome.Unavailable
}
