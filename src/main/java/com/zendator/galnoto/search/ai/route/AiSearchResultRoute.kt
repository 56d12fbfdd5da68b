/*
 * Shows the AI search result screen by passing its view model and host to baseRoute, which draws
 * loading, retry and main content on a light background and sends each effect to handleEffect.
 * handleEffect turns effects into host calls. The query and profile screens run in coroutines from
 * a scope tied to the composition, and their results go back to the view model as intents.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.search.ai.AiSearchResultHost
import com.zendator.galnoto.search.ai.model.AiSearchResultEffect
import com.zendator.galnoto.search.ai.model.AiSearchResultIntent
import com.zendator.galnoto.search.ai.model.OpenUnlockHistoryFromFilter
import com.zendator.galnoto.search.ai.viewmodel.AiSearchResultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AiSearchResultRoute(
    viewModel: AiSearchResultViewModel,
    host: AiSearchResultHost,
) {
    // The scope is remembered across recompositions and is cancelled when the route leaves
    // composition, which also ends any wait for a query or profile result.
    val scope = rememberCoroutineScope()
    baseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = { effect -> handleEffect(host, scope, viewModel, effect) },
        backgroundColor = colorResource(R.color.activityBgLight),
        loadingContent = `ComposableSingletons$AiSearchResultRouteKt`.lambda_1,
        retryContent = `ComposableSingletons$AiSearchResultRouteKt`.lambda_2,
        content = `ComposableSingletons$AiSearchResultRouteKt`.lambda_3,
    )
}

// Routes each effect to the host; query and profile screens report their outcome back as an intent.
private fun handleEffect(
    host: AiSearchResultHost,
    scope: CoroutineScope,
    viewModel: AiSearchResultViewModel,
    effect: MviEffect,
) {
    // Any effect type not matched below is ignored.
    when (effect) {
        // This branch matches by equality, not by type.
        OpenUnlockHistoryFromFilter -> host.openUnlockHistory()

        is AiSearchResultEffect.OpenQuery -> scope.launch {
            // This suspends until the query screen returns, so the intent is sent only afterwards
            // and never if the scope is cancelled first.
            val outcome = host.openQueryForResult(effect.initialQuery)
            viewModel.onIntent(AiSearchResultIntent.QueryClosed(outcome))
        }

        is AiSearchResultEffect.OpenProfile -> scope.launch {
            val outcome = host.openProfileForResult(effect.item)
            viewModel.onIntent(AiSearchResultIntent.ProfileClosed(outcome))
        }

        is AiSearchResultEffect.OpenPurchase -> host.openPurchase(effect.source)
        is AiSearchResultEffect.SyncSearchCardNum -> host.syncSearchCardNum(effect.count)
        is AiSearchResultEffect.ShowMatch -> host.showMatch(effect.item, effect.judge, effect.match)
        else -> Unit
    }
}
