/*
 * Shows a full-screen certification-failure page whose text, spacing and actions all depend on the
 * integer reason. A Box draws a fixed top image first and a scrolling column over it, so the
 * content scrolls across the background. One flag drawn from reason picks between a device branch
 * and a capture branch. That flag decides the reason text, the extra description, the spacer
 * sizes, the primary button's label and callback, and whether the contact row appears. onClose is
 * always reachable through the close text, while onRetry and onContactService are each wired in
 * only one branch.
 */
package user.verify.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.notification.dialog.ImportantViewPrimaryButton
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle21Bold

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

@Composable
internal fun CertifyResultFailScreen(
    reason: Int,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onContactService: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only exactly 1 selects the device branch; any other value, such as 0, 2 or a negative, falls
    // to the capture copy and the retry button.
    val isDeviceReason = reason == 1
    // Box draws its children in declaration order, so the 455dp background image sits beneath the
    // column declared after it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(CoreR.color.activityBgLight))
    ) {
        // 顶部背景图
        Image(
            painter = painterResource(R.drawable.main_home_top_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height((455).dp),
            contentScale = ContentScale.FillBounds,
        )
        // Because statusBarsPadding comes after verticalScroll, the status-bar inset is added
        // inside the scrolled content and scrolls away with it rather than staying pinned.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 关闭按钮
            Text(
                text = stringResource(R.string.certify_result_fail_close),
                color = colorResource(CoreR.color.text_subtitle),
                style = titleStyle13Bold(),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(start = 0.dp, top = (64).dp, end = (24).dp, bottom = 0.dp)
                    .onClick(onClick = onClose)
            )
            // Together with the close text's 64dp top padding, this fixed gap sets where the
            // failure icon sits. None of these gaps adapt to screen height; the scroll takes up
            // any overflow.
            Spacer(modifier = Modifier.height((131).dp))
            // 失败图标
            Image(
                painter = painterResource(R.drawable.ic_certify_result_fail),
                contentDescription = null,
                modifier = Modifier.size((177).dp, (117).dp)
            )
            Spacer(modifier = Modifier.height((28).dp))
            // 认证失败
            Text(
                text = stringResource(R.string.certify_result_fail),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle21Bold(),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height((10).dp))
            // 原因
            Text(
                text = stringResource(
                    if (isDeviceReason) R.string.certify_result_reason_device
                    else R.string.certify_result_reason_capture
                ),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle14(),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(start = (22).dp, end = (22).dp)
            )
            // The two branches space the description differently. The device branch puts 10dp
            // above it and 71dp below it, 81dp in all. The capture branch puts 55dp above and 16dp
            // below, 71dp in all. This keeps the button at a similar depth in both layouts.
            if (isDeviceReason) {
                Spacer(modifier = Modifier.height((10).dp))
                Text(
                    text = stringResource(R.string.certify_result_reason_device_desc),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle13(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = (41).dp, end = (41).dp)
                )
                Spacer(modifier = Modifier.height((71).dp))
            } else {
                Spacer(modifier = Modifier.height((55).dp))
                Text(
                    text = stringResource(R.string.certify_result_photo_desc),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle14(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = (22).dp, end = (22).dp)
                )
                Spacer(modifier = Modifier.height((16).dp))
            }
            // 按钮
            ImportantViewPrimaryButton(
                text = stringResource(if (isDeviceReason) R.string.pay_known else R.string.certify_result_btn_capture),
                onClick = if (isDeviceReason) onClose else onRetry,
                modifier = Modifier.width((260).dp)
            )
            // 联系客服（设备问题时显示）
            if (isDeviceReason) {
                // The whole row is the click target, icon and label together, and it sits 36dp
                // below the button. It appears only in the device branch, so onContactService is
                // never reachable for capture failures.
                Row(
                    modifier = Modifier
                        .padding(top = (36).dp)
                        .onClick(onClick = onContactService),
                    horizontalArrangement = Arrangement.spacedBy((4).dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_certify_result_help),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(R.string.connect_service),
                        color = colorResource(CoreR.color.text_second_subtitle),
                        style = titleStyle12()
                    )
                }
            }
            // This trailing gap leaves 32dp of space after the last element, whichever branch
            // rendered it, when the column is scrolled to its end.
            Spacer(modifier = Modifier.height((32).dp))
        }
    }
}
