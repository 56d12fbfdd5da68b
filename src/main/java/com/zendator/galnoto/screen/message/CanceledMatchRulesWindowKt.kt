/*
 * Draws a fixed-width dialog card about the rules for a canceled match. A close icon sits on top
 * of a column holding a title, two bulleted rule lines and a confirm button. No state is held
 * here: a tap on the close area calls onClose, and a tap on the button calls onConfirm. Each rule
 * line comes from the private row helper, which takes only a string resource id.
 */
package com.zendator.galnoto.screen.message

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import theme.colorBackground
import widget.LabelButton

/**
 * 已取消匹配的规则说明弹窗：标题、两条规则与确认按钮，并带关闭按钮。
 */
@Composable
fun CanceledMatchRulesWindow(
    childModifier: Modifier,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // The Box stacks its children, so the close area overlaps the column. The column's 56 dp top
    // padding keeps the title just below the 54 dp close square.
    Box(
        modifier = childModifier
            .width(306.dp)
            .colorBackground(R.color.dialog_white_bg)
    ) {
        // The whole 54 dp square is the click target, not only the icon, so a tap anywhere in it
        // calls onClose.
        Box(
            modifier = Modifier
                .align(Alignment.n())
                .size(54.dp)
                .onClick(onClose),
            contentAlignment = Alignment.e(),
        ) {
            // The icon keeps its own size inside the square and is tinted with the weak text
            // color.
            Image(
                painter = painterResource(id = R.drawable.bottom_view_close),
                contentDescription = stringResource(ComposeR.string.canceled_match_rules_close_description),
                colorFilter = ColorFilter.tint(colorResource(R.color.text_weak)),
            )
        }

        // With 25 dp of padding on each side, the content is 306 - 50 = 256 dp wide for the title,
        // the rows and the button.
        Column(
            horizontalAlignment = Alignment.g(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp, bottom = 40.dp)
                .padding(horizontal = 25.dp),
        ) {
            Text(
                text = stringResource(ComposeR.string.canceled_match_rules_title),
                style = titleStyle16Bold(),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The two rules share the same row layout and differ only in their string resource.
            CanceledMatchRuleRow(ComposeR.string.canceled_match_rules_retention)

            Spacer(modifier = Modifier.height(10.dp))

            CanceledMatchRuleRow(ComposeR.string.canceled_match_rules_recovery)

            Spacer(modifier = Modifier.height(20.dp))

            // On a 256 by 44 dp box, CircleShape gives a pill with 22 dp rounded ends. The tap
            // area covers the whole pill.
            LabelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        color = colorResource(R.color.main_new_purple),
                        shape = CircleShape,
                    )
                    .onClick(onConfirm),
                text = stringResource(ComposeR.string.canceled_match_rules_confirm),
                textStyle = titleStyle15Bold(),
                textColor = colorResource(R.color.mainWhiteAlways),
            )
        }
    }
}

/**
 * 单条规则行：圆点 + 文本。
 */
@Composable
private fun CanceledMatchRuleRow(@StringRes textRes: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Padding comes before size, so the 5 dp dot is drawn 7 dp from the top. This sets it
        // beside the first line of text. The 8 dp end padding is the gap before the text.
        Spacer(
            modifier = Modifier
                .padding(start = 0.dp, top = 7.dp, end = 8.dp, bottom = 0.dp)
                .size(5.dp)
                .background(
                    color = colorResource(R.color.text_second_subtitle),
                    shape = CircleShape,
                )
        )
        // weight(1f) gives the text the rest of the row so long rules wrap. The Row's default top
        // alignment keeps the dot beside the first line.
        Text(
            text = stringResource(textRes),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle14().copy(lineHeight = 21.sp),
            modifier = Modifier.weight(1f),
        )
    }
}
