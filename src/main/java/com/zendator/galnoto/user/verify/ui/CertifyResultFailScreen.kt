/*
 * Shows a full-screen verification failure result whose layout is chosen from an integer failure
 * code. Code 1 (device failure) shows an extra explanation, an acknowledge button that calls
 * onClose, and a contact-service row. Any other code shows a photo hint and a button that calls
 * onRetry. The close text at the top calls onClose in both layouts, and the only state held here
 * is the column's scroll position.
 */
package com.zendator.galnoto.user.verify.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.galnoto.composeui.R

/**
 * onContactService can only fire in the device-failure layout, and onRetry only in the other one;
 * the modifier parameter is applied to the outer Box alone.
 */
@Composable
fun CertifyResultFailScreen(
    failureType: Int,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onContactService: () -> Unit,
    modifier: Modifier = Modifier
) {
    // failureType 1 means the device failed the check; anything else is a capture failure
    val deviceFailure = failureType == 1
    // The Box draws the top image first and the scrolling column over it, so all content overlaps
    // the image; the background colour shows below the image's 455dp height.
    Box(modifier.fillMaxSize().background(colorResource(CoreR.color.activityBgLight))) {
        // FillBounds stretches the drawable to exactly full width by 455dp, ignoring its aspect
        // ratio.
        Image(
            painter = painterResource(R.drawable.main_home_top_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(455.dp),
            contentScale = ContentScale.FillBounds
        )
        // Scrolling keeps every item reachable on short screens, and the navigation-bar padding
        // keeps the bottom items clear of the system bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Aligning to End overrides the column's centre alignment for this child only, placing
            // the close text at the top right.
            Text(
                stringResource(R.string.certify_result_fail_close),
                Modifier
                    .align(Alignment.End)
                    .padding(top = 64.dp, end = 24.dp)
                    .onClick(onClose),
                colorResource(CoreR.color.text_subtitle),
                style = titleStyle13Bold()
            )
            Spacer(Modifier.height(131.dp))
            Image(painterResource(R.drawable.ic_certify_result_fail), null, Modifier.size(177.dp, 117.dp))
            Spacer(Modifier.height(28.dp))
            Text(
                stringResource(R.string.certify_result_fail),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle21Bold(),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            // The same headline slot shows one of two reason strings depending on the flag.
            Text(
                stringResource(
                    if (deviceFailure) R.string.certify_result_reason_device else R.string.certify_result_reason_capture
                ),
                modifier = Modifier.padding(horizontal = 22.dp),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle14(),
                textAlign = TextAlign.Center
            )
            // The two branches put different spacing between the reason text and the button:
            // device failure gives 10dp, description, then 71dp; otherwise it gives 55dp, photo
            // hint, then 16dp.
            if (deviceFailure) {
                Spacer(Modifier.height(10.dp))
                Text(
                    stringResource(R.string.certify_result_reason_device_desc),
                    modifier = Modifier.padding(horizontal = 41.dp),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle13(),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(71.dp))
            } else {
                Spacer(Modifier.height(55.dp))
                Text(
                    stringResource(R.string.certify_result_photo_desc),
                    modifier = Modifier.padding(horizontal = 22.dp),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle14(),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
            }
            // One button serves both layouts, but its label and action switch together. A device
            // failure gets the acknowledge label and onClose, so the user cannot retry from there;
            // any other code gets the capture label and onRetry.
            ImportantViewPrimaryButton(
                text = stringResource(if (deviceFailure) R.string.pay_known else R.string.certify_result_btn_capture),
                onClick = if (deviceFailure) onClose else onRetry,
                modifier = Modifier.width(260.dp)
            )
            // The whole row, icon and text, is the click target for contacting service, and it
            // exists only for device failures.
            if (deviceFailure) {
                Row(
                    modifier = Modifier.padding(top = 36.dp).onClick(onContactService),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_certify_result_help),
                        contentDescription = null
                    )
                    Text(
                        stringResource(R.string.connect_service),
                        color = colorResource(CoreR.color.text_second_subtitle),
                        style = titleStyle12()
                    )
                }
            }
            // Keeps 32dp below the last item in either layout so it does not sit flush against the
            // scroll end.
            Spacer(Modifier.height(32.dp))
        }
    }
}

@Preview(heightDp = 812, widthDp = 375, name = "自拍失败")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, heightDp = 812, widthDp = 375, name = "自拍失败深色")
@Composable
private fun CaptureFailurePreview() {
    // Passing 0 selects the capture layout, as would any value other than 1; this preview is
    // rendered in both light and dark mode.
    CertifyResultFailScreen(0, {}, {}, {})
}

@Preview(heightDp = 812, widthDp = 375, name = "设备失败")
@Composable
private fun DeviceFailurePreview() {
    // Passing 1 selects the device-failure layout, previewed in light mode only.
    CertifyResultFailScreen(1, {}, {}, {})
}
