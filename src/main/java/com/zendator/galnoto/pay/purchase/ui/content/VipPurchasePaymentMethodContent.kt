/*
 * Draws a white, rounded, fixed-width card for choosing between Alipay and WeChat as the payment
 * method. It holds no selection state of its own. The caller passes the current choice in
 * isSelected and gets each tap back through onSelectMethod, so the caller must update isSelected
 * for the check mark to move. Both rows are built by one loop over the two boolean values. That
 * boolean picks the icon and label, is compared with isSelected for the check mark, and is the
 * value passed to the callback.
 */
package com.zendator.galnoto.pay.purchase.ui.content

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
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle17Bold

// isSelected is true when Alipay is the chosen method, false for WeChat.
@Composable
fun VipPurchasePaymentMethodContent(
    isSelected: Boolean,
    modifier: Modifier,
    onSelectMethod: (isAli: Boolean) -> Unit
) {
    // The caller's modifier comes first in the chain, so its padding or alignment applies outside
    // the fixed 310dp width and the rounded white background. The box's height comes from the
    // column below: 69 + 2×48 + 14 = 179dp.
    Box(
        modifier = modifier
            .width(310.dp)
            .background(
                color = colorResource(R.color.mainWhite),
                shape = RoundedCornerShape(22.dp)
            )
    ) {
        // The title overlaps the column area rather than pushing it down, because a Box stacks its
        // children. The column's 69dp top padding is what keeps the rows below this 28dp-offset
        // title.
        Text(
            text = stringResource(string.pay_method_str),
            modifier = Modifier.padding(start = 24.dp, top = 28.dp),
            color = colorResource(R.color.text_title),
            style = titleStyle17Bold()
        )
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 24.dp, top = 69.dp, end = 24.dp, bottom = 14.dp)
        ) {
            // The order true, false puts Alipay in the first row and WeChat in the second. The
            // same flag is handed to onSelectMethod, so a tap on a row reports that row's method
            // even if it is already selected.
            listOf(true, false).forEach { isAli ->
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(48.dp)
                        .onClick { onSelectMethod.invoke(isAli) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(
                            if (isAli) drawable.pay_ali_icon_small
                            else drawable.pay_wechat_icon_small
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    // weight(1f) lets the label take all remaining width, which pushes the
                    // trailing check mark or spacer to the row's end.
                    Text(
                        text = stringResource(if (isAli) string.pay_alipay else string.pay_wechat),
                        modifier = Modifier.padding(start = 8.dp).weight(1f),
                        color = colorResource(R.color.text_subtitle),
                        style = titleStyle13()
                    )
                    // At most one row matches. If isSelected is true, only the Alipay row shows
                    // the mark; if false, only the WeChat row.
                    if (isSelected == isAli) {
                        Image(
                            painter = painterResource(drawable.pay_selected_icon),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    } else {
                        // This spacer has the same 14dp size as the check icon, so the labels keep
                        // the same width and the row layout does not shift when the selection
                        // changes.
                        Spacer(modifier = Modifier.size(14.dp))
                    }
                }
            }
        }
    }
}
