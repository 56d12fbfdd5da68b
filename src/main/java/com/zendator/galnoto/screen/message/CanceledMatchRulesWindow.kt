/*
 * Renders the fixed-width rules dialog shown after a match is canceled: a close icon in the
 * top-right corner, a centered title, two bulleted rule paragraphs and a full-width confirm
 * button. The public composable holds no state. The caller positions it through childModifier and
 * handles the two callbacks: onClose comes from the icon and onConfirm from the button. Both
 * bullet lines come from one private row helper, so they share the dot, color and line height. Two
 * previews show the dialog centered on a full-screen background in light and dark mode.
 */
package com.zendator.galnoto.screen.message

import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import app.theme.windowBgStyle
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * 取消匹配后展示的规则说明弹窗。
 */
@Composable
fun CanceledMatchRulesWindow(
    childModifier: Modifier,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // childModifier comes first in the chain, so the caller's placement, such as align inside a
    // parent Box, applies before the fixed 306dp width and the window background. The Box lets the
    // close button overlay the column instead of taking its own row.
    Box(
        modifier = childModifier
            .width(306.dp)
            .windowBgStyle(R.color.dialog_white_bg),
        contentAlignment = Alignment.TopStart
    ) {
        // The 54dp tap area is larger than the icon and sits at TopEnd. The column below pads 56dp
        // at the top so the title starts clear of this area.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(54.dp)
                .onClick(onClose),
            contentAlignment = Alignment.Center
        ) {
            // The tint comes from a color resource, so the icon follows the theme rather than the
            // drawable's own color.
            Image(
                painter = painterResource(id = R.drawable.bottom_view_close),
                contentDescription = stringResource(ComposeUiR.string.canceled_match_rules_close_description),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.text_weak))
            )
        }
        // The two padding calls add up, so the content width is 306 - 2 × 25 = 256dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp, bottom = 40.dp)
                .padding(horizontal = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ComposeUiR.string.canceled_match_rules_title),
                textAlign = TextAlign.Center,
                style = titleStyle20Bold(),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(10.dp))
            CanceledMatchRuleRow(textRes = ComposeUiR.string.canceled_match_rules_retention)
            Spacer(modifier = Modifier.height(10.dp))
            CanceledMatchRuleRow(textRes = ComposeUiR.string.canceled_match_rules_recovery)
            // The 20dp gap before the button is twice the 10dp gaps around the rules.
            Spacer(modifier = Modifier.height(20.dp))
            // The purple pill comes from a CircleShape background on a 44dp-high modifier, and the
            // click is attached on that same modifier.
            TextActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        colorResource(id = R.color.main_new_purple),
                        CircleShape
                    )
                    .onClick(onConfirm),
                text = stringResource(ComposeUiR.string.canceled_match_rules_confirm),
                textStyle = titleStyle15Bold(),
                color = colorResource(id = com.zendator.core.ui.R.color.mainWhiteAlways)
            )
        }
    }
}

@Composable
private fun CanceledMatchRuleRow(@StringRes textRes: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // Padding comes before size, so the background fills only the 5dp circle while the slot
        // takes 5 + 8 = 13dp of width. The 7dp top offset puts the dot near the middle of the
        // first 21sp text line.
        Spacer(
            modifier = Modifier
                .padding(top = 7.dp, end = 8.dp)
                .size(5.dp)
                .background(
                    color = colorResource(id = R.color.text_second_subtitle),
                    shape = CircleShape
                )
        )
        // weight(1f) gives the text whatever width the dot slot leaves, so long rules wrap. The
        // Top alignment keeps the dot beside the first line.
        Text(
            text = stringResource(textRes),
            color = colorResource(id = R.color.text_second_subtitle),
            style = titleStyle13().copy(lineHeight = 21.sp),
            modifier = Modifier.weight(1f),
        )
    }
}

@Preview(
    name = "取消匹配规则-浅色",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    name = "取消匹配规则-深色",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
private fun PreviewCanceledMatchRulesWindow() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.importantWindowBg))
    ) {
        // Passing align(Alignment.Center) as childModifier shows how a parent Box positions the
        // window. The empty lambdas make both buttons do nothing here.
        CanceledMatchRulesWindow(
            childModifier = Modifier.align(Alignment.Center),
            onConfirm = {},
            onClose = {}
        )
    }
}
