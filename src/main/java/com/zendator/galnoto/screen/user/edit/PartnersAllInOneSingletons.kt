/*
 * Holds a shared composable lazy-list item that draws the system-bar spacer from SpacerItemLambda.
 */
package com.zendator.galnoto.screen.user.edit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PartnersAllInOneSingletons {
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        SpacerItemLambda.drawItem(this)
    }
}
