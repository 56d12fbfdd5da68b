/*
 * Draws a 30 dp close icon with an accessibility label and passes taps to onClick.
 */
package com.zendator.galnoto.lorroro.checkin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.galnoto.composeui.R

@Composable
internal fun PelnoVelDialogCloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then the fixed size and the tap handler, so the clickable
    // area is the sized icon.
    Image(
        painter = painterResource(R.drawable.blind_box_check_close_icon),
        contentDescription = stringResource(R.string.setting_close),
        modifier = modifier
            .size(30.dp)
            .onClick(onClick = onClick),
    )
}
