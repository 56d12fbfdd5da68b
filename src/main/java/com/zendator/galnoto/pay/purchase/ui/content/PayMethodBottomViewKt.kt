/*
 * Shows a bottom sheet where the user picks one of two payment methods and then confirms. The
 * caller owns the choice. `selected` is only read to decide which tile gets the highlighted
 * border, and a tap only reports that tile's index through `onSelect`. The highlight therefore
 * moves only after the caller passes the new index back in. Closing and confirming go straight to
 * `onClose` and `onConfirm`, and no payment decision is made here.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import dialog.bottomViewPrimaryButton
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle21Bold

/**
 * `selected` should be 0 or 1. Any other value still renders the sheet, but both tiles get the
 * plain `dialog_bg_2` border.
 */
@Composable
fun PayMethodBottomView(
    selected: Int,
    onSelect: (Int) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    StandardBottomViewWithCloseScreen(
        onClose = onClose,
    ) {

        // The header stacks the title and subtitle, centred with 8dp between them.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                color = colorResource(id = color.text_title),
                style = titleStyle21Bold(),
                text = stringResource(id = string.pay_str),
            )
            Text(
                color = colorResource(id = color.text_subtitle),
                style = titleStyle13(),
                text = stringResource(id = string.pay_method_str),
            )
        }

        BottomViewContentArea {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Each index drives three choices in its 110dp tile. The border compares the index
                // with `selected`; for example, `selected = 1` gives tile 0 the `dialog_bg_2`
                // border and tile 1 the `main_new_purple` border. The icon and label only test
                // `method == 0`, so any other index gets the second method's assets. Adding a
                // third method therefore means widening those if/else branches, not just the list.
                listOf(0, 1).forEach { method -> // 0 微信, 1 支付宝
                    Column(
                            modifier = Modifier
                            .size(110.dp)
                            .background(
                                    color = colorResource(id = color.mainWhite),
                                shape = RoundedCornerShape(12.dp),
                            )
                            .border(
                            width = 1.dp,
                                color = colorResource(
                                    id = if (method == selected)
                                        color.main_new_purple
                                    else
                                        color.dialog_bg_2
                            ),
                                shape = RoundedCornerShape(12.dp),
                        )
                            .onClick { onSelect(method) }
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // `contentDescription` is null, so accessibility services skip the icon
                        // and the text label below carries the meaning.
                        Image(
                            painter = painterResource(
                                id = if (method == 0)
                                        drawable.pay_wechat_icon
                                    else drawable.pay_alipay_icon
                            ),
                            contentDescription = null,
                                modifier = Modifier.size(30.dp),
                        )
                        // The label uses the same `method == 0` test as the icon, so the two
                        // always stay paired.
                        Text(
                            color = colorResource(id = color.text_title),
                            style = titleStyle14Bold(),
                            text = stringResource(
                                id = if (method == 0) string.pay_wechat
                                else string.pay_alipay
                            ),
                        )
                    }
                }
            }
        }

        // The button does not pass along which method is selected. `onConfirm` must read the
        // choice from the caller's own state, the same state that feeds `selected`.
        bottomViewPrimaryButton(
            text = stringResource(id = string.pay_ensure),
            showBackground = true,
            onClick = onConfirm,
        )

    }
}
