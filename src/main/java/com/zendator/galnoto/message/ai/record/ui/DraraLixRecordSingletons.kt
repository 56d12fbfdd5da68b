/*
 * Holds two shared composable lambdas for the record screen: a title text drawn with the title
 * colour and 15 bold style, and a centred progress spinner to be placed as an item inside a lazy
 * list.
 */
package com.zendator.galnoto.message.ai.record.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.theme.titleStyle15Bold

object DraraLixRecordSingletons {

    /**
     * The caller passes the modifier, so the title's placement and size are set where it is used.
     */
    val titleContent: @Composable (modifier: Modifier) -> Unit = { modifier ->
        Text(
            text = stringResource(string.message_ai_matchmaking_record_title),
            modifier = modifier,
            color = colorResource(R.color.text_title),
            style = titleStyle15Bold(),
        )
    }

    // Loading indicator shown as a list item
    val itemContent: @Composable (LazyItemScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner is 24 dp with a 2 dp stroke, and the full-width box adds 8 dp padding
            // above and below, so the row is 24 + 8 + 8 = 40 dp tall.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = colorResource(R.color.text_second_subtitle),
                strokeWidth = 2.dp,
            )
        }
    }
}
