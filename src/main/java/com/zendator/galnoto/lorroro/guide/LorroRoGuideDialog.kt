/*
 * Shows a guide image at a fixed 330dp width with a close button 50dp below it, stacked from the
 * top and centred horizontally; onDismiss is wired only to that button. A private preview renders
 * the dialog centred on a full-screen window background in night mode at 375 by 812 dp.
 */
package com.zendator.galnoto.lorroro.guide

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.checkin.PelnoVelDialogCloseButton
import com.zendator.galnoto.composeui.R as ComposeUiR

@Composable
fun LorroRoGuideDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // The caller's modifier is applied only to this Column, so the dialog's outer size and
    // placement come from the caller.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // FillWidth scales the drawable to the 330dp width and lets its height follow the image's
        // aspect ratio; the null contentDescription hides it from accessibility services.
        Image(
            painter = painterResource(ComposeUiR.drawable.blind_box_party_guide_dialog),
            contentDescription = null,
            modifier = Modifier.width(330.dp),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(50.dp))
        PelnoVelDialogCloseButton(onClick = onDismiss)
    }
}

@Preview(widthDp = 375, heightDp = 812, showBackground = true, uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL, name = "PelnoVel Party Guide Dialog")
@Composable
private fun LorroRoGuideDialogPreview() {
    // The Box supplies the full-screen background and centring that the dialog itself does not
    // draw.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.Center,
    ) {
        LorroRoGuideDialog(onDismiss = {})
    }
}
