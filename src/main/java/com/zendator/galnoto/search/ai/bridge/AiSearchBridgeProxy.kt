/*
 * Forwards AI search calls to whichever AiSearchBridge was last passed to setBridge, and
 * substitutes fixed fallbacks while none is set. With no bridge, the two checks answer false, and
 * attachContext and release do nothing. Profile requests then get an object that builds no intent
 * and reports Cancelled, and sessions get one whose every callback is empty. Callers never handle
 * a missing bridge themselves; the bridge's own behaviour appears only after setBridge has run.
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


/** Delegates to the registered bridge, falling back to no-op defaults when none is set. */
object AiSearchBridgeProxy {

    /**
     * Volatile so that a bridge set on one thread is seen by calls on another; each method reads
     * the field once, so a single call uses one bridge throughout.
     */
    @Volatile
    private var bridge: AiSearchBridge? = null

    /**
     * Replaces any earlier bridge; nothing here clears the field back to null.
     */
    fun setBridge(bridge: AiSearchBridge) {
        this.bridge = bridge
    }

    /**
     * Checks whether the AI retry action may be offered.
     *
     * @return `false` when no bridge is registered, else the bridge's answer.
     */
    fun checkCanRetry(flowRetryEnabled: Boolean): Boolean {
        val host = bridge ?: return false
        return host.canRetry(flowRetryEnabled)
    }

    /**
     * Checks whether the AI search entry should be visible.
     *
     * @return `false` when no bridge is registered, else the bridge's answer.
     */
    fun checkShouldShowHint(entryFlowEnabled: Boolean): Boolean {
        val host = bridge ?: return false
        return host.shouldShowHint(entryFlowEnabled)
    }

    fun attachContext(context: Context) {
        bridge?.attachContext(context)
    }

    /**
     * The field is left set, so the same bridge keeps serving later calls after release.
     */
    fun release() {
        bridge?.release()
    }

    fun createProfileRequest(item: AiSearchResultItem): ActivityResultRequest<AiSearchProfileOutcome> {
        // The fallback answers Cancelled from both unavailable and parseResult, and buildIntent
        // returns null.
        return bridge?.createRequest(item) ?: UnavailableProfileLaunchRequest
    }

    fun createSession(
        activity: AppCompatActivity,
        httpTag: String,
        showBack: Boolean,
        onSearchCardNumChanged: (Int) -> Unit
    ): AiSearchSession {
        // The fallback is one shared object, so every caller without a bridge gets the same
        // instance, and onSearchCardNumChanged is dropped without being called.
        return bridge?.openSession(activity, httpTag, showBack, onSearchCardNumChanged) ?: NoOpResultLegacySession
    }

    private data object UnavailableProfileLaunchRequest : ActivityResultRequest<AiSearchProfileOutcome> {
        override val id: String = "ai-search-profile-unavailable"
        override fun unavailable(): AiSearchProfileOutcome = AiSearchProfileOutcome.Cancelled
        override fun buildIntent(context: Context): Intent? = null
        override fun parseResult(result: ActivityResult): AiSearchProfileOutcome = AiSearchProfileOutcome.Cancelled
    }

    private data object NoOpResultLegacySession : AiSearchSession {
        override fun onStart() = Unit
        override fun onResume() = Unit
        override fun onPause() = Unit
        override fun onStop() = Unit
        override fun onIndexChanged(index: Int) = Unit
        override fun onRecommendMatch(item: AiSearchResultItem, index: Int, match: AiSearchRecommendMatch) = Unit
        override fun onPurchaseSource(source: AiSearchPurchaseSource) = Unit
        override fun reload() = Unit
        override fun destroy() = Unit
    }
}
