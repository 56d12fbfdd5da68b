/*
 * Opens the user profile screen for one AI search result through ChatLauncher and maps what comes
 * back into an AiSearchProfileOutcome. A result other than RESULT_OK, or one without data, gives
 * Cancelled. Any other result becomes Returned, even when its extras are absent. A returned
 * RecommendMatchBean is copied field by field into the search module's AiSearchRecommendMatch.
 */
package com.zendator.galnoto.search.ai.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import app.launcher.ChatLauncher
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultItem

/**
 * Wraps a single result item whose card uid, card judge and isMatched flag are the only inputs
 * used to build the profile intent.
 */
class AiSearchProfileLaunchRequest(
    private val item: AiSearchResultItem
) : ActivityResultRequest<AiSearchProfileOutcome> {
    override val id = "ai-search-profile"

    override fun buildIntent(context: Context): Intent {
        // Passes the item's uid, judge and matched flag along with a fixed source label and a
        // trailing false argument; ChatLauncher decides how these are used.
        return ChatLauncher.createSearchUserIntent(
            context,
            item.card.uid,
            item.card.judge,
            "定向搜索-解锁记录页",
            item.isMatched,
            false
        )
    }

    override fun parseResult(result: ActivityResult): AiSearchProfileOutcome {
        if (result.resultCode != Activity.RESULT_OK) return AiSearchProfileOutcome.Cancelled
        val data = result.data ?: return AiSearchProfileOutcome.Cancelled
        // Missing extras fall back instead of failing: judge becomes 0 and user_id becomes an
        // empty string, so Returned can carry blank values.
        val judge = data.getIntExtra("judge", 0)
        val targetUserId = data.getStringExtra("user_id").orEmpty()
        // The match is null when the parcelable extra is absent, and no conversion runs in that
        // case.
        val match = data.getParcelableExtra<RecommendMatchBean>("recommend_match_matchbean")?.toOutcome()
        return AiSearchProfileOutcome.Returned(
            uid = targetUserId,
            judge = judge,
            match = match
        )
    }

    /** 将推荐匹配结果转换为搜索模块的模型。 */
    private fun RecommendMatchBean.toOutcome(): AiSearchRecommendMatch {
        return AiSearchRecommendMatch(
            sid = sid,
            match = match,
            isSuper = isSuper,
            number = number,
            today = today,
            regretHint = regretHint,
            isFreeOne = isFreeOne,
            qaBranch = qaBranch,
            question = question,
            allowPush371 = allowPush371
        )
    }
}
