/*
 * Wraps a page's content in a full-size Box and, while isLoading is true, stacks a centred
 * progress indicator in the main_new_purple color on top of it. The content stays composed in both
 * cases.
 */
package com.zendator.core.widget.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R

/**
 * A page's content with a loading indicator centred over it while isLoading is true.
 */
@Composable
fun LoadingOverlay(isLoading: Boolean, content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        // The indicator is drawn after content, so it sits above the page in the Box.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = getColor(R.color.main_new_purple))
            }
        }
    }
}
