/*
 * Builds the launch intent for the free-text AI search result screen from the query and the
 * current card count, then parses the returned ActivityResult. It uses the same rules as the
 * condition-based request. Only RESULT_OK with the card-count extra present gives Updated, and
 * every other case gives Cancelled.
 */
package com.zendator.galnoto.search.ai.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.ai.activity.AiSearchResultActivity
import com.zendator.galnoto.search.ai.model.AiSearchResultOutcome

/** AI 搜索结果页的类型安全 Activity Result 请求。 */
class AiSearchResultLaunchRequest(
    private val query: String,
    private val searchCardNum: Int
) : ActivityResultRequest<AiSearchResultOutcome> {
    override val id = "ai-search-result"

    override fun buildIntent(context: Context): Intent {
        return AiSearchResultActivity.queryIntent(context, query, searchCardNum)
    }

    override fun parseResult(result: ActivityResult): AiSearchResultOutcome {
        if (result.resultCode != Activity.RESULT_OK) return AiSearchResultOutcome.Cancelled
        val data = result.data ?: return AiSearchResultOutcome.Cancelled
        // Without this presence check, a result lacking the extra would come back as Updated(0)
        // rather than Cancelled.
        if (!data.hasExtra("ai_search_result_search_card_num")) return AiSearchResultOutcome.Cancelled
        // The returned count is floored at zero, for example -1 maps to 0.
        return AiSearchResultOutcome.Updated(
            data.getIntExtra(
                "ai_search_result_search_card_num",
                0
            ).coerceAtLeast(0)
        )
    }
}
