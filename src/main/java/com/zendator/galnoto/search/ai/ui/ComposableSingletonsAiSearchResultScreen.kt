/*
 * Keeps four composable item bodies as properties of a single object, so each lambda is built
 * once, when the object is first used, rather than on every recomposition. Each lambda has
 * LazyItemScope as its receiver, so it fits only where a lazy list item body is expected. The
 * lambdas share no state and can be used in any order.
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
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.ui.R as UiR
import com.zendator.galnoto.composeui.R

object ComposableSingletonsAiSearchResultScreenKt {
    /**
     * Empty-state item that spans the full width, with 20 dp of space above and below.
     */
    internal val lambda1 : @Composable LazyItemScope.() -> Unit =  {
        AiSearchEmptyState(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),

            )
    }

    /**
     * Section label inset 20 dp on each side; its width wraps the text.
     */
    internal val lambda2 : @Composable LazyItemScope.() -> Unit =  {
        Text(text=stringResource(R.string.ai_search_other_recommendations),

            modifier = Modifier
                .padding(horizontal = 20.dp),

                color = colorResource(UiR.color.text_second_subtitle),
                style = titleStyle11Bold()
        )
    }

    /**
     * Loading item; its size and layout come entirely from AiSearchLoadMoreLoading.
     */
    internal val lambda3 : @Composable LazyItemScope.() -> Unit =  {
        AiSearchLoadMoreLoading()
    }

    /**
     * End-of-list notice. fillMaxWidth is needed for TextAlign.Center to centre it, because text
     * alignment works only within the Text's own bounds.
     */
    internal val lambda4 : @Composable LazyItemScope.() -> Unit =  {
        Text(text=stringResource(R.string.ai_search_viewed_all),

            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp),

                color = colorResource(UiR.color.text_second_subtitle),
                style = titleStyle11(),
                textAlign = TextAlign.Center
        )
    }
}
