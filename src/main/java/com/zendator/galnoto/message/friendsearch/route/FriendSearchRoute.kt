/*
 * Connects the friend search screen to its view model and host view: state is drawn by
 * FriendSearchScreen, user actions go to the view model's onIntent, and one-shot effects are sent
 * to the host or the software keyboard.
 */
package com.zendator.galnoto.message.friendsearch.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.message.friendsearch.model.FriendSearchEvent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchUiState
import com.zendator.galnoto.message.friendsearch.ui.FriendSearchScreen
import com.zendator.galnoto.message.friendsearch.viewmodel.FriendSearchViewModel
import com.zendator.galnoto.message.friendsearch.model.FriendSearchEvent.HideKeyboardEvent
import message.friendsearch.FriendSearchView

@Composable
fun FriendSearchRoute(
    viewModel: FriendSearchViewModel,
    host: FriendSearchView
) {

    val keyboard = LocalSoftwareKeyboardController.current
    val pageState by viewModel.pageState.collectAsState()
    // Remembered per host and keyboard, so the effect lambda keeps its identity across
    // recompositions and is rebuilt only when either changes.
    val onEffect = remember(host, keyboard) { { effect: MviEffect -> handleEffect(host, keyboard, effect) } }

    // The base loading overlay is off; the screen gets page loading state separately through
    // pageState.
    baseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = onEffect,
        showLoading = false
    ) { state, _ ->
        FriendSearchScreen(
            state = state,
            onAction = viewModel::onIntent,
            pageLoadingState = pageState,
        )
    }
}

private fun handleEffect(
    host: FriendSearchView,
    keyboard: SoftwareKeyboardController?,
    effect: MviEffect,
) {
    when (effect) {
        is FriendSearchEvent.Track -> host.onSearchQuery(effect.name)
        // The keyboard controller can be null, and then hiding is skipped.
        HideKeyboardEvent -> keyboard?.hide()
        is FriendSearchEvent.OpenChat -> host.openChat(effect.target)
        is FriendSearchEvent.ReturnSelection -> host.showSelection(effect.selection)
    }
}
