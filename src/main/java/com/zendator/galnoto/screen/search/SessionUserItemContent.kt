/*
 * Renders one user row of the search results by its index, sends clicks to onItemClick, and passes
 * the query on as the keyword.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.core.ext.onClick
import com.zendator.framework.data.search.SessionSearchUserBean

private class SessionUserItemContent(
    private val users: List<SessionSearchUserBean>,
    private val onItemClick: (SessionSearchUserBean) -> Unit,
    private val query: String
) {
    @Composable
    fun renderItem(item: LazyItemScope, index: Int) {
        // The index must lie within users, or the lookup throws.
        val user = users[index]
        UserItem(
            modifier = Modifier.onClick { onItemClick(user) },
            user = user,
            keyword = query
        )
    }
}
