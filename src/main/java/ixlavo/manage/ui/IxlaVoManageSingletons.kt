/*
 * Holds one shared composable list-item lambda that shows the max-teams hint at full width with
 * 24dp above and below, so every placement reuses the same lambda instance.
 */
package ixlavo.manage.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object IxlaVoManageSingletons {
    val SPACER_ITEM_LAMBDA: @Composable LazyItemScope.() -> Unit = {
        showMaxTeamsHint(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 24.dp,
                    bottom = 24.dp
                )
        )
    }
}
