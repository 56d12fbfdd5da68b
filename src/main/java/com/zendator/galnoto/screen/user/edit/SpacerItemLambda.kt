/*
 * Supplies a lazy-list item drawn as an empty Spacer sized by system bar insets.
 */
package com.zendator.galnoto.screen.user.edit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object SpacerItemLambda {
    /**
     * With no content, the Spacer's height is the status bar inset plus the navigation bar inset.
     */
    @Composable
    fun drawItem(item: androidx.compose.foundation.lazy.LazyItemScope) {
        // Reserves the space taken by the system bars
        Spacer(Modifier.statusBarsPadding().navigationBarsPadding())
    }
}
