/*
 * Shows a bottom sheet where the user picks one of two payment types and then confirms. The sheet
 * holds no state of its own. The caller keeps the selected type, receives each tapped type through
 * onSelect, and must pass it back as selectedType for the highlight to move. Confirm and close
 * only invoke their callbacks, and the preview renders the sheet with type 0 selected.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R

/**
 * selectedType is only compared against 0 and 1, so any other value still shows both cards but
 * highlights neither.
 */
@Composable
fun PayMethodBottomView(
    selectedType: Int,
    onSelect: (Int) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // The close action is handled by the standard sheet through onClose, and the title column,
    // option row and confirm button are placed inside it in that order.
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.pay_str),
                style = titleStyle21Bold(),
                color = colorResource(com.zendator.core.ui.R.color.text_title)
            )
            Text(
                text = stringResource(R.string.pay_method_str),
                style = titleStyle13(),
                color = colorResource(com.zendator.core.ui.R.color.text_subtitle)
            )
        }
        BottomViewContentArea {
            // Each card is fixed at 110dp wide with 16dp between them, so the row needs 236dp plus
            // the sheet's padding. The card's background, border and click come before its
            // padding, so taps anywhere on the card, padding included, call onSelect. Its border
            // turns purple only when its type equals selectedType.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 0 = WeChat, 1 = Alipay
                listOf(0, 1).forEach { type ->
                    Column(
                        modifier = Modifier
                            .width(110.dp)
                            .background(
                                color = colorResource(com.zendator.core.ui.R.color.mainWhite),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = colorResource(
                                    if (type == selectedType) com.zendator.core.ui.R.color.main_new_purple
                                    else com.zendator.core.ui.R.color.dialog_bg_2
                                ),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .onClick { onSelect(type) }
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The icon and label both choose by type == 0, so any type other than 0
                        // gets the second option's icon and text. With contentDescription null,
                        // only the label text describes the card.
                        Image(
                            painter = painterResource(
                                if (type == 0) R.drawable.pay_wechat_icon else R.drawable.pay_alipay_icon
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp)
                        )
                        Text(
                            text = stringResource(
                                if (type == 0) R.string.pay_wechat else R.string.pay_alipay
                            ),
                            style = titleStyle14Bold(),
                            color = colorResource(com.zendator.core.ui.R.color.text_title)
                        )
                    }
                }
            }
        }
        // The button is always enabled, even before any selection. onConfirm takes no argument, so
        // the caller must read the choice from its own state.
        BottomViewPrimaryButton(
            text = stringResource(R.string.pay_ensure),
            onClick = onConfirm,
            enabled = true
        )
    }
}

@Preview(widthDp = 375, heightDp = 812, showBackground = true)
@Composable
private fun PayMethodPreview() {
    // The callbacks are empty, so taps in the preview change nothing and the first card stays
    // highlighted.
    BottomViewRootScreen(Modifier) {
        PayMethodBottomView(
            selectedType = 0,
            onSelect = {},
            onConfirm = {},
            onClose = {}
        )
    }
}
