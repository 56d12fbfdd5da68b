/*
 * Shows the VIP purchase help title as a single Text, taking the string from the compose UI
 * resources and the color from the core UI resources.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.core.theme.titleStyle18Bold

object HelpTitleLambda {

    @Composable
    fun renderHelpTitle() {
        val helpTitle = stringResource(R.string.vip_purchase_help_title)
        Text(
            text = helpTitle,
            style = titleTextStyle(titleStyle18Bold()),
            color = colorResource(CoreUiR.color.text_black_vip)
        )
    }

}
