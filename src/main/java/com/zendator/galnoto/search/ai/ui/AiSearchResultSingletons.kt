/*
 * Provides fixed composable item bodies that a lazy list of AI search results can pass as item
 * content. They cover spacing, loading and label rows. Each value is a lambda with a LazyItemScope
 * receiver, so it can only run inside a lazy list item.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle11Bold

/**
 * Item contents of the AI search result list.
 */
internal object AiSearchResultSingletons {
    /**
     * Full-width divider with 20 dp of space above and below it.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        AiSearchResultDivider(Modifier.fillMaxWidth().padding(vertical = 20.dp))
    }

    /**
     * Shows LoadMoreIndicator and adds no layout of its own.
     */
    val sectionItem: @Composable LazyItemScope.() -> Unit = {
        LoadMoreIndicator()
    }

    /**
     * Left-aligned bold label, inset 20 dp from each side, in the secondary subtitle color.
     */
    val otherRecommendationsItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(string.ai_search_other_recommendations),
            modifier = Modifier
                .padding(horizontal = 20.dp),
            color = colorResource(color.text_second_subtitle),
            style = titleStyle11Bold()
        )
    }

    /**
     * Full-width centered label with 15 dp above and below it, in the same color as the
     * recommendations label but not bold.
     */
    val viewedAllItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(string.ai_search_viewed_all),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp),
            color = colorResource(color.text_second_subtitle),
            style = titleStyle11(),
            textAlign = TextAlign.Center,
        )
    }
}
