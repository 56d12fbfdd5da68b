/*
 * Hosts the AI search screen. initData feeds the male and female placeholder arrays to
 * AiSearchViewModel, and Content renders AiSearchRoute with this activity as its AiSearchHost. The
 * two result navigations suspend in launchActivityResult until the launched page returns an
 * AiSearchResultOutcome. Unlock history and first-use marking go through AiSearchBridgeProxy.
 */
package com.zendator.galnoto.search.ai.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.AiSearchHost
import com.zendator.galnoto.search.ai.bridge.AiSearchBridgeProxy
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultOutcome
import com.zendator.galnoto.search.ai.route.AiSearchRoute
import com.zendator.galnoto.search.ai.strategy.AiSearchConditionResultLaunchRequest
import com.zendator.galnoto.search.ai.strategy.AiSearchResultLaunchRequest
import com.zendator.galnoto.search.ai.viewmodel.AiSearchViewModel

class AiSearchActivity : BaseMviActivity<AiSearchViewModel>(AiSearchViewModel::class.java), AiSearchHost {
    /**
     * All UI comes from Content(), so the bundle and view setup have nothing to do.
     */
    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    override fun initView() = Unit

    override fun initData() {
        // The arrays are converted to lists in resource order, with the male list passed before
        // the female list.
        viewModel.onIntent(
            AiSearchIntent.Initialize(
                resources.getStringArray(R.array.ai_search_male_placeholders).toList(),
                resources.getStringArray(R.array.ai_search_female_placeholders).toList(),
            )
        )
    }

    override fun markSearchPageUsed() {
        // First use of the search page is recorded through the proxy's release call.
        AiSearchBridgeProxy.release()
    }

    override fun openUnlockHistory() {
        // Hands this activity to the bridge as the context to start the unlock history from.
        AiSearchBridgeProxy.attachContext(this)
    }

    override suspend fun openConditionResultForResult(condition: AiSearchConditionUiState, searchCardNum: Int): AiSearchResultOutcome {
        // Suspends the caller until the condition result page finishes, passing along the current
        // card count.
        return launchActivityResult(AiSearchConditionResultLaunchRequest(condition, searchCardNum))
    }

    override suspend fun openResultForResult(query: String, searchCardNum: Int): AiSearchResultOutcome {
        return launchActivityResult(AiSearchResultLaunchRequest(query, searchCardNum))
    }

    @Composable
    override fun Content() {
        AiSearchRoute(viewModel = viewModel, host = this)
    }
}
