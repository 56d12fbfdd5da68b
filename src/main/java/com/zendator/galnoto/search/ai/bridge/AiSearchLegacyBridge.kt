/*
 * Operations the AI search code reaches through a registered implementation: verification badge
 * checks, marking the search page as used and opening unlock history. It also creates a result
 * session tied to an activity and builds the launch request for a result's profile screen.
 */
package com.zendator.galnoto.search.ai.bridge

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchResultItem

interface AiSearchLegacyBridge {
    fun shouldShowJobVerified(targetVerified: Boolean): Boolean

    fun shouldShowFaceVerified(targetVerified: Boolean): Boolean

    fun markSearchPageUsed()

    fun openUnlockHistory(context: Context)

    fun createResultSession(
        activity: AppCompatActivity,
        httpTag: String,
        isConditionSearch: Boolean,
        onSearchCardNumChanged: (Int) -> Unit
    ): AiSearchResultLegacySession

    fun createProfileLaunchRequest(item: AiSearchResultItem): ActivityResultRequest<AiSearchProfileOutcome>
}
