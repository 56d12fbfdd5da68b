/*
 * Builds the launch intent for the condition-based AI search result screen and turns the returned
 * ActivityResult into an AiSearchResultOutcome. Only a RESULT_OK result whose data carries the
 * card-count extra becomes Updated. A missing intent, a missing extra or any other result code all
 * read as Cancelled.
 */
package com.zendator.galnoto.search.ai.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.ai.activity.AiSearchResultActivity
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchResultOutcome

/** AI 条件搜索结果页的类型安全 Activity Result 请求。 */
class AiSearchConditionResultLaunchRequest(
    private val condition: AiSearchConditionUiState,
    private val searchCardNum: Int
) : ActivityResultRequest<AiSearchResultOutcome> {
    override val id = "ai-search-condition-result"

    override fun buildIntent(context: Context): Intent {
        return AiSearchResultActivity.conditionIntent(context, condition, searchCardNum)
    }

    override fun parseResult(result: ActivityResult): AiSearchResultOutcome {
        if (result.resultCode != Activity.RESULT_OK) return AiSearchResultOutcome.Cancelled
        val data = result.data ?: return AiSearchResultOutcome.Cancelled
        // Checking for the extra first stops an absent value from being read as the default 0 and
        // reported as a real update.
        if (!data.hasExtra("ai_search_result_search_card_num")) return AiSearchResultOutcome.Cancelled
        // Negative counts are clamped, so -3 becomes Updated(0) while 5 stays Updated(5).
        return AiSearchResultOutcome.Updated(
            data.getIntExtra(
                "ai_search_result_search_card_num",
                0
            ).coerceAtLeast(0)
        )
    }
}
