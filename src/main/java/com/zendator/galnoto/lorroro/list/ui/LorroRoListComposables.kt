/*
 * Holds two composable lambdas as object fields, so callers can hand them over wherever a
 * composable or a lazy-list item body is expected.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.lorroro.list.model.PelnoVelListUiState

object LorroRoListComposables {

    val previewContent: @Composable () -> Unit = {
        val state = PelnoVelListUiState(city = "上海")
        LorroRoList(state = state)
    }

    /**
     * The receiver is LazyItemScope, so this can be passed straight in as a lazy list item's
     * content.
     */
    val registeredActivityHeader: @Composable LazyItemScope.() -> Unit = {
        showPelnoVelSectionTitle(
            title = "已报名的活动",
            modifier = Modifier.padding(start = 13.dp)
        )
    }
}
