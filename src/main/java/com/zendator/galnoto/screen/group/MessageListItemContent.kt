/*
 * Renders one row of a lazy list of message contents, plus one trailing slot that shows a spinner
 * and requests the next page. Rows inside the list draw a GroupSessionItemEntry with the held
 * Context. Its two actions call back with the row index and the MessageContent at that index. Any
 * index at or beyond items.size is treated as the loading slot.
 */
package com.zendator.galnoto.screen.group

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.shared.data.message.MessageContent

class MessageListItemContent(
    private val items: List<MessageContent>,
    private val context: Context,
    private val onFirstMessage: (Int, MessageContent) -> Unit,
    private val onSecondMessage: (Int, MessageContent) -> Unit,
    private val onLoading: () -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // With 5 items, index 4 draws the last message, and index 5 draws the spinner and calls
        // onLoading.
        if (index < items.size) {
            val item = items[index]
            GroupSessionItemEntry(
                context = context,
                sessionInfo = { item },
                onFirstMessage = { onFirstMessage.invoke(index, item) },
                onSecondMessage = { onSecondMessage.invoke(index, item) },
            )
        } else {
            // Loading indicator past the last item, then notifies onLoading
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center),
                    color = getColor(R.color.main_new_purple),
                    strokeWidth = 2.dp
                )
            }
            // Called during composition rather than from an effect, so each recomposition of this
            // slot repeats the request.
            onLoading.invoke()
        }
    }
}
