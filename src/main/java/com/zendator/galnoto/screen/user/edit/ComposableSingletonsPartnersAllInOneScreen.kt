/*
 * Supplies a lazy-list item that takes up space equal to the keyboard and navigation bar insets,
 * so the list's last rows can scroll clear of them.
 */
package com.zendator.galnoto.screen.user.edit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val bottomInsetSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .imePadding()
            .navigationBarsPadding()
    )
}
