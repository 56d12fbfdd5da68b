/*
 * Builds a bottom sheet that asks the user why they cancelled a match and reports the chosen
 * reason. The public SessionCancelMatchBottomViewScreen forwards to the private content composable
 * with no preset reason. The previews call one entry or the other to show the empty and
 * preselected states. The content keeps the selected reason as local Compose state, renders one
 * SessionCancelReasonItem per entry from sessionCancelReasons, and feeds each item's tap back into
 * that state. The submit button reads the same state, so it stays dimmed and inert until a reason
 * exists, then hands that reason to onSubmit.
 */
package com.zendator.galnoto.screen.bottomview

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.BottomViewWithCloseScreen
import com.zendator.framework.utils.StringUtils

/**
 * Uses the public entry, so the sheet starts with no reason picked and the submit button dimmed.
 */
@Preview(showBackground = true, widthDp = 392, heightDp = 820)
@Composable
private fun PreviewSessionCancelMatchBottomViewUnselected() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
    ) {
        SessionCancelMatchBottomViewScreen(
            targetName = "鸡仔的小木屋呢",
            targetGender = 1,
            onClose = {},
            onSubmit = {},
        )
    }
}

/**
 * Calls the private content directly so it can seed defaultReason, and renders that preselected
 * state in night mode.
 */
@Preview(showBackground = true, widthDp = 392, heightDp = 820, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewSessionCancelMatchBottomViewSelected() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
    ) {
        SessionCancelMatchBottomViewContent(
            targetName = "鸡仔的小木屋呢呢",
            targetGender = 0,
            onClose = {},
            onSubmit = {},
            defaultReason = "他不回消息",
        )
    }
}

/**
 * Callers cannot preset a reason here, so the sheet always opens with none selected; closing is
 * handed to BottomViewWithCloseScreen through onClose.
 */
@Composable
fun SessionCancelMatchBottomViewScreen(
    targetName: String,
    targetGender: Int,
    onClose: () -> Unit = {},
    onSubmit: (reason: String) -> Unit = {},
) {
    SessionCancelMatchBottomViewContent(
        targetName = targetName,
        targetGender = targetGender,
        onClose = onClose,
        onSubmit = onSubmit,
        defaultReason = null,
    )
}

@Composable
private fun SessionCancelMatchBottomViewContent(
    targetName: String,
    targetGender: Int,
    onClose: () -> Unit,
    onSubmit: (reason: String) -> Unit,
    defaultReason: String?,
) {
    // remember has no key, so defaultReason only seeds the state on first composition; a later
    // change to it does not reset the selection while this composable stays in the composition.
    var selectedReason by remember { mutableStateOf(defaultReason) }
    // True only for a non-null, non-empty reason, so a null default or an empty string keeps the
    // button disabled and every item at full opacity.
    val buttonEnabled = selectedReason.isNullOrEmpty().not()
    // The name goes through StringUtils.formatMaxLengthEllipsis with a limit of 7 before it is
    // used in the title.
    val safeTargetName = StringUtils.formatMaxLengthEllipsis(targetName, 7)
    BottomViewWithCloseScreen(
        onClose = onClose,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 52.dp, bottom = 43.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // 标题行（成功取消与xxx 的匹配）
            Row(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight with fill = false gives this piece only the width left after the
                // unweighted suffix is measured. A long name is then cut with an ellipsis while
                // the trailing text always stays whole on one line.
                Text(
                    text = "成功取消与${safeTargetName}",
                    color = colorResource(R.color.text_title),
                    style = titleStyle21Bold(),
                    modifier = Modifier.weight(1f, fill = false),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                Text(
                    text = "的匹配",
                    color = colorResource(R.color.text_title),
                    style = titleStyle21Bold(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            Text(
                text = "能告诉我们你取消匹配的原因吗？\n我们将使用该信息为你推送更符合你心意的人。",
                color = colorResource(R.color.text_second_subtitle),
                style = titleStyle13(),
                modifier = Modifier
                    .padding(start = 30.dp, top = 8.dp, end = 30.dp)
                    .wrapContentWidth(),
                textAlign = TextAlign.Center,
            )

            // 原因列表
            Column(
                modifier = Modifier
                    .padding(start = 30.dp, end = 30.dp, top = 24.dp)
                    .wrapContentWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The list is rebuilt from targetGender on each recomposition, and selection is
                // matched by string equality. A defaultReason must therefore equal one entry
                // exactly to be highlighted.
                sessionCancelReasons(targetGender).forEach { reason ->
                    val selectedItem = selectedReason == reason
                    // hasSelected is the same flag as buttonEnabled, so every unselected item can
                    // dim itself once any reason is chosen.
                    SessionCancelReasonItem(
                        reason = reason,
                        selectedItem = selectedItem,
                        hasSelected = buttonEnabled,
                        onSelectedReasonChange = {
                            if (selectedReason != reason) {
                                // The state is written only when the value differs. Nothing sets
                                // it back to null, so a chosen reason can be switched but not
                                // cleared.
                                selectedReason = reason
                            }
                        },
                    )
                }
            }

            // Alpha 0.4 only shows the disabled look; the click handler stays attached, so the
            // real guard is the check inside it.
            Box(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .width(306.dp)
                    .height(44.dp)
                    .alpha(if (buttonEnabled) 1f else 0.4f)
                    .background(
                        color = colorResource(R.color.main_new_purple),
                        shape = RoundedCornerShape(22.dp),
                    )
                    .onClick {
                        if (buttonEnabled) {
                            // let skips onSubmit when the state is null, which cannot happen while
                            // buttonEnabled is true. It also unwraps the nullable value to match
                            // the String callback type.
                            selectedReason?.let(onSubmit)
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "提交",
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle15Bold(),
                )
            }
        }
    }
}

/**
 * Stateless row that only reports taps; the parent decides what selection means and passes both
 * flags back in.
 */
@Composable
private fun SessionCancelReasonItem(
    reason: String,
    selectedItem: Boolean,
    hasSelected: Boolean,
    onSelectedReasonChange: () -> Unit,
) {
    // Opacity is 1 when this row is selected or nothing is selected, and 0.7 otherwise. For
    // example, with the second reason chosen, rows one, three, four and five render at 0.7. The
    // border also thickens from 0.5 dp to 2 dp on the selected row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(49.dp)
            .alpha(if(selectedItem || !hasSelected) 1f else 0.7f)
            .background(
                color = if (selectedItem) colorResource(
                    R.color.c_F1F0FF,
                ) else colorResource(R.color.mainWhite),
                shape = RoundedCornerShape(24.5.dp)
            )
            .border(
                width = if (selectedItem) 2.dp else 0.5.dp,
                color = if (selectedItem) R.color.main_new_purple.getColor() else colorResource(R.color.dialog_bg_2),
                shape = RoundedCornerShape(24.5.dp),
            )
            .onClick(onClick = onSelectedReasonChange),
        contentAlignment = Alignment.Center,
    ) {
        // The selected row uses the purple accent. Unselected rows use the subtitle colour once
        // something is chosen, and the title colour before any choice.
        Text(
            text = reason,
            color = if (selectedItem) {
                R.color.main_new_purple.getColor()
            } else if (hasSelected) {
                R.color.text_second_subtitle.getColor()
            } else {
                R.color.text_title.getColor()
            },
            style = titleStyle14Bold(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Returns five reasons in display order, two of which embed StringUtils.getGenderText for the
 * given gender value. Choosing any entry, including the last, submits its literal label string.
 */
private fun sessionCancelReasons(targetGender: Int): List<String> {
    return listOf(
        "我们聊不来",
        "交友意图不同",
        "${StringUtils.getGenderText(targetGender)}不回消息",
        "${StringUtils.getGenderText(targetGender)}让我感到不舒服",
        "其他",
    )
}
