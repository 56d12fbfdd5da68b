/*
 * Holds at most one registered AiSearchLegacyBridge and forwards each call to it, so AI search
 * code can call these methods before or without registration. With no bridge, the badge checks
 * return false and the void calls do nothing. The two factory methods then return private fallback
 * objects instead. The field is volatile so a bridge registered on one thread is visible to calls
 * made on others.
 */
package com.zendator.galnoto.search.ai.bridge

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import kotlin.jvm.Volatile

object AiSearchLegacyBridgeCenter {

    /**
     * Stays null until register is called; each forwarded call reads it once through a safe call.
     */
    @Volatile
    private var bridge: AiSearchLegacyBridge? = null

    /**
     * Each call overwrites the stored bridge, so the last one registered serves every later call.
     */
    fun register(bridge: AiSearchLegacyBridge) {
        this.bridge = bridge
    }

    fun shouldShowJobVerified(targetVerified: Boolean): Boolean {
        // Returns false when no bridge is registered, even if targetVerified is true; the face
        // check below follows the same rule.
        return bridge?.shouldShowJobVerified(targetVerified) ?: false
    }

    fun shouldShowFaceVerified(targetVerified: Boolean): Boolean {
        return bridge?.shouldShowFaceVerified(targetVerified) ?: false
    }

    fun markSearchPageUsed() {
        bridge?.markSearchPageUsed()
    }

    fun openUnlockHistory(context: Context) {
        bridge?.openUnlockHistory(context)
    }

    // Falls back to a session that does nothing while no bridge is registered
    fun createResultSession(
        activity: AppCompatActivity,
        httpTag: String,
        isConditionSearch: Boolean,
        onSearchCardNumChanged: (Int) -> Unit
    ): AiSearchResultLegacySession {
        return bridge?.createResultSession(
            activity = activity,
            httpTag = httpTag,
            isConditionSearch = isConditionSearch,
            onSearchCardNumChanged = onSearchCardNumChanged
        ) ?: NoOpResultLegacySession
    }

    /**
     * Without a bridge, returns UnavailableProfileLaunchRequest, whose outcome is always
     * Cancelled.
     */
    fun createProfileLaunchRequest(item: AiSearchResultItem): ActivityResultRequest<AiSearchProfileOutcome> {
        return bridge?.createProfileLaunchRequest(item)
            ?: UnavailableProfileLaunchRequest
    }

    /**
     * Builds no intent and maps both any activity result and the unavailable case to Cancelled, so
     * callers get a single fixed outcome.
     */
    private data object UnavailableProfileLaunchRequest : ActivityResultRequest<AiSearchProfileOutcome> {
        override val id: String = "ai-search-profile-unavailable"

        override fun buildIntent(context: Context): Intent? = null

        override fun parseResult(result: ActivityResult): AiSearchProfileOutcome {
            return AiSearchProfileOutcome.Cancelled
        }

        override fun unavailable(): AiSearchProfileOutcome {
            return AiSearchProfileOutcome.Cancelled
        }
    }

    /**
     * Ignores every lifecycle, count, match and purchase call, so a caller can drive it exactly
     * like a real session.
     */
    private data object NoOpResultLegacySession : AiSearchResultLegacySession {
        override fun attach() = Unit

        override fun onStart() = Unit

        override fun onStop() = Unit

        override fun onResume() = Unit

        override fun onPause() = Unit

        override fun destroy() = Unit

        override fun syncSearchCardNum(count: Int) = Unit

        override fun showMatch(
            item: AiSearchResultItem,
            judge: Int,
            match: AiSearchRecommendMatch
        ) = Unit

        override fun openPurchase(source: AiSearchPurchaseSource) = Unit
    }
}
