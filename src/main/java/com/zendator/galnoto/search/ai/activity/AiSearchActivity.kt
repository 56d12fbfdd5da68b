package com.zendator.galnoto.search.ai.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.AiSearchActions
import com.zendator.galnoto.search.ai.bridge.AiSearchBridgeProxy
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.route.AiSearchRoute
import com.zendator.galnoto.search.ai.strategy.AiSearchConditionResultLaunchRequest
import com.zendator.galnoto.search.ai.strategy.AiSearchResultLaunchRequest
import com.zendator.galnoto.search.ai.viewmodel.AiSearchViewModel

class AiSearchActivity : BaseMviActivity<AiSearchViewModel>(AiSearchViewModel::class.java), AiSearchActions {
    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    override fun initView() = Unit

    /**
     * The placeholder arrays go in male, then female order, and must match the order of the
     * `Initialize` parameters.
     */
    override fun initData() {
        viewModel.onIntent(
            AiSearchIntent.Initialize(
                resources.getStringArray(R.array.ai_search_male_placeholders).toList(),
                resources.getStringArray(R.array.ai_search_female_placeholders).toList(),
            )
        )
    }

    override fun onShown() {
        // Runs on every show, so the bridge call must tolerate repeats.
        AiSearchBridgeProxy.release()
    }

    override fun onBack() {
        // Hands this activity to the bridge as the context to start its next screen from.
        AiSearchBridgeProxy.attachContext(this)
    }

    override suspend fun applyConditions(state: AiSearchConditionUiState, selectedIndex: Int): Any? {
        // Suspends until the launched screen returns, then yields whatever `launchActivityResult`
        // produces for this request.
        return launchActivityResult(AiSearchConditionResultLaunchRequest(state, selectedIndex))
    }

    override suspend fun loadAiSearchPage(text: String, index: Int): Any? {
        return launchActivityResult(AiSearchResultLaunchRequest(text, index))
    }

    @Composable
    override fun Content() {
        AiSearchRoute(viewModel = viewModel, host = this)
    }
}
