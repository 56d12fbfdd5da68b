/*
 * Renders one row of a lazy list of group likes, plus one extra slot after the data that acts as a
 * paging trigger. The list passes each row index in. Indices inside items draw a
 * GroupSessionLikeItemScreen whose two actions report back with that index and bean. The first
 * index past the end draws a spinner and asks the owner for more data.
 */
package com.zendator.galnoto.screen.group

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
import com.zendator.framework.data.group.GroupLikeBean

class LikeListItemContent(
    private val items: List<GroupLikeBean>,
    private val onFirstLike: (Int, GroupLikeBean) -> Unit,
    private val onSecondLike: (Int, GroupLikeBean) -> Unit,
    private val onLoading: () -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // With 10 items, indices 0 to 9 draw rows, and any index from 10 up shows the loading
        // slot.
        if (index < items.size) {
            val item = items[index]
            GroupSessionLikeItemScreen(
                item = { item },
                onFirstLike = { onFirstLike.invoke(index, item) },
                onSecondLike = { onSecondLike.invoke(index, item) },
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
            // Runs directly in the composable body, so it fires on each composition of this slot,
            // not just once.
            onLoading.invoke()
        }
    }

}
