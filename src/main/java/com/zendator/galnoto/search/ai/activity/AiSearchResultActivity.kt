/*
 * Hosts the AI search result screen, opened through one of two intent factories that both store a
 * card count under a shared key. initData turns the extras into a single Initialize intent for the
 * view model, and the Compose route draws the state and calls back into this activity as its host.
 * Each host callback either launches another screen and suspends for its result, or forwards to a
 * lazily created session that also receives lifecycle events. Card count changes flow from the
 * session into the view model, and syncSearchCardNum writes the latest count back as this
 * activity's result.
 */
package com.zendator.galnoto.search.ai.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.AiSearchResultHost
import com.zendator.galnoto.search.ai.bridge.AiSearchBridgeProxy
import com.zendator.galnoto.search.ai.bridge.AiSearchSession
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.ai.route.AiSearchResultRoute
import com.zendator.galnoto.search.ai.strategy.AiSearchQueryLaunchRequest
import com.zendator.galnoto.search.ai.viewmodel.AiSearchResultViewModel
import search.ai.text.SearchConditionTexts
import search.ai.text.buildConditionLabels
import kotlin.LazyThreadSafetyMode

/**
 * AI 搜索结果页。
 *
 * 同一个页面承接两种搜索入口：
 *  - 传入 [AiSearchConditionUiState]，在页面内构建展示条件；
 *  - 传入原始 query，走 MVI 里的 query 搜索链路。
 */
class AiSearchResultActivity : BaseMviActivity<AiSearchResultViewModel>(AiSearchResultViewModel::class.java),
    AiSearchResultHost {

    companion object {
        fun conditionIntent(context: Context, condition: AiSearchConditionUiState, cardNum: Int): Intent =
            Intent(context, AiSearchResultActivity::class.java).apply {
                // The presence of this extra later decides whether the session shows a back
                // button, so only pages opened through conditionIntent get one.
                putExtra("ai_search_result_condition", condition)
                putExtra("ai_search_result_search_card_num", cardNum)
            }

        /**
         * No condition is stored here, so initData passes a null condition and an empty tag list,
         * and the session is created without a back button.
         */
        fun queryIntent(context: Context, query: String, cardNum: Int): Intent =
            Intent(context, AiSearchResultActivity::class.java).apply {
                putExtra("ai_search_result_query", query)
                putExtra("ai_search_result_search_card_num", cardNum)
            }
    }

    /**
     * Missing extras fall back to an empty query and a card count of 0; for example a condition
     * launch yields query "" with the parsed condition, and a query launch yields a null condition
     * and no filter tags.
     */
    override fun initData() {
        val condition = IntentCompat.getParcelableExtra(
            intent,
            "ai_search_result_condition",
            AiSearchConditionUiState::class.java,
        )
        viewModel.onIntent(
            AiSearchResultIntent.Initialize(
                query = intent.getStringExtra("ai_search_result_query").orEmpty(),
                searchCardNum = intent.getIntExtra("ai_search_result_search_card_num", 0),
                condition = condition,
                conditionFilterTags = condition
                    ?.buildConditionLabels(buildFilterLabels())
                    .orEmpty(),
            )
        )
    }

    override fun initView() {
        // Reading bridge here creates the session if no earlier callback has already done so.
        bridge.reload()
    }

    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun openUnlockHistory() {
        AiSearchBridgeProxy.attachContext(this)
    }

    override fun onStart() {
        // Start and resume run the base class first and then the session, while pause, stop and
        // destroy notify the session before the base class, so the session sees the reverse order
        // on the way down.
        super<BaseMviActivity>.onStart()
        bridge.onStart()
    }

    override fun onStop() {
        bridge.onStop()
        super<BaseMviActivity>.onStop()
    }

    override fun onResume() {
        super<BaseMviActivity>.onResume()
        bridge.onResume()
    }

    override fun onPause() {
        bridge.onPause()
        super<BaseMviActivity>.onPause()
    }

    override fun onDestroy() {
        bridge.destroy()
        super<BaseMviActivity>.onDestroy()
    }

    @Composable
    override fun InitView() {
        AiSearchResultRoute(viewModel = viewModel, host = this)
    }

    /**
     * Suspends until the launched query screen returns its result.
     */
    override suspend fun openQueryForResult(initialQuery: String) =
        launchActivityResult(AiSearchQueryLaunchRequest(initialQuery))

    override suspend fun openProfileForResult(item: AiSearchResultItem) =
        launchActivityResult(AiSearchBridgeProxy.createProfileRequest(item))

    override fun showMatch(item: AiSearchResultItem, judge: Int, match: AiSearchRecommendMatch) =
        bridge.onRecommendMatch(item, judge, match)

    override fun openPurchase(source: AiSearchPurchaseSource) {
        bridge.onPurchaseSource(source)
    }

    /**
     * The current card count is returned to the caller on every change, so the last count seen
     * wins when this page finishes.
     */
    override fun syncSearchCardNum(count: Int) {
        // The result uses the same key that the launch intents carry, so a caller reads the count
        // back the same way it passed it in.
        setResult(RESULT_OK, Intent().putExtra("ai_search_result_search_card_num", count))
        bridge.onIndexChanged(count)
    }

    /**
     * Each call reads the strings again from resources, so the labels follow the current
     * configuration.
     */
    private fun buildFilterLabels(): SearchConditionTexts =
        SearchConditionTexts(
            ageUnit = getString(R.string.ai_search_condition_filter_age_unit),
            heightUnit = getString(R.string.ai_search_condition_filter_height_unit),
            rangeSeparator = getString(R.string.ai_search_condition_filter_range_separator),
            optionSeparator = getString(R.string.ai_search_condition_filter_option_separator),
            moreText = getString(R.string.ai_search_condition_filter_more),
            aimRelationship = getString(R.string.ai_search_condition_aim_relationship),
            aimFriends = getString(R.string.ai_search_condition_aim_friends),
            educationUndergraduate = getString(R.string.ai_search_condition_education_undergraduate),
            educationElite = getString(R.string.ai_search_condition_education_elite),
            faceVerified = getString(R.string.ai_search_condition_face_verified),
            sameCity = getString(R.string.ai_search_condition_same_city),
        )

    /**
     * NONE skips locking, so the session must first be touched from a single thread, and the
     * factory reads the intent and the view model when it runs. Card count changes reported by the
     * session are fed back into the view model as SearchCardNumChanged.
     */
    private val bridge: AiSearchSession by lazy(LazyThreadSafetyMode.NONE) {
        AiSearchBridgeProxy.createSession(
            activity = this,
            httpTag = viewModelHttpTag,
            showBack = intent.hasExtra("ai_search_result_condition"),
            onSearchCardNumChanged = { searchCardNum ->
                viewModel.onIntent(AiSearchResultIntent.SearchCardNumChanged(searchCardNum))
            },
        )
    }
}
