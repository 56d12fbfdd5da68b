/*
 * Provides lazy-list item content showing a small loading spinner centred in a full-width row with
 * 16 dp padding on every side.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver lets this lambda be passed straight in as item content of a lazy
 * list.
 */
internal val sessionSearchScreenLambda1: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner is fixed at 24 dp, so with the padding the row is 56 dp tall.
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}
