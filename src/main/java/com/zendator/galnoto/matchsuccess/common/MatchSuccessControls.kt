/*
 * Shows a fixed-size round close icon that reports taps only when enabled.
 */
package com.zendator.galnoto.matchsuccess.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.galnoto.composeui.R

/** 关闭按钮，enabled 为 false 时不响应点击 */
@Composable
fun MatchSuccessCloseButton(onClick: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
    // When disabled it gets a plain Modifier, so no click handling is attached.
    val actionsModifier = if (enabled) Modifier.onClick(onClick) else Modifier
    // Click comes before padding, so the full 30dp box is tappable while the icon draws inset to
    // 22dp.
    Image(painter = painterResource(R.drawable.close_black_round), contentDescription = null, modifier = modifier
        .size(30.dp)
        .then(actionsModifier)
        .padding(4.dp))
}
