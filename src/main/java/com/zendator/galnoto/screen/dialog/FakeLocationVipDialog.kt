/*
 * Shows the body of a dialog telling the user that a location feature is limited to VIP users, and
 * lets them accept or decline. A centered column stacks a title, a message and a row of two
 * pill-shaped buttons. The only output is the one callback: the left button passes false and the
 * right button passes true. Nothing here hides the dialog, so the caller must dismiss it from
 * inside the callback.
 */
package com.zendator.galnoto.screen.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import app.theme.windowBgStyle
import com.zendator.core.ui.R.color
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.composeui.R.string

@Composable
fun FakeLocationVipDialog(onClick: (Boolean) -> Unit) {
    // The 15dp padding comes before the window background, so it leaves a margin outside the white
    // card. The 25dp and 36dp padding after it sits inside the card.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .windowBgStyle(color.dialog_white_bg)
            .padding(horizontal = 25.dp, vertical = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = getString(string.location_vip_restriction_title),
            modifier = Modifier,
            color = colorResource(color.text_title),
            style = titleStyle16Bold()
        )
        Text(
            text = getString(string.location_vip_restriction_message),
            modifier = Modifier.padding(top = 15.dp),
            color = colorResource(color.text_subtitle),
            style = titleStyle14()
        )

        Row(
            modifier = Modifier
                .padding(top = 25.dp)
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights 122 and 161 split the row's width between the two buttons. Each
            // aspectRatio then sets a button's height from its width, and each ratio is its weight
            // divided by 44.
            TextActionButton(
                Modifier
                    .weight(122f)
                    .aspectRatio(2.7727273f)
                    .background(Color(0xFFF2F2F6), CircleShape)
                    .onClickWithScale { onClick.invoke(false) },
                getString(string.location_vip_restriction_negative),
                textStyle = titleStyle15Bold(),
                color = colorResource(color.text_subtitle)
            )
            // The 12dp start padding sits inside this button's weighted share of the row. Its pill
            // is therefore 12dp narrower than that share, and its height shrinks to match.
            TextActionButton(
                Modifier
                    .padding(start = 12.dp)
                    .weight(161f)
                    .aspectRatio(3.659091f)
                    .background(getColor(color.main_new_purple), CircleShape)
                    .onClickWithScale { onClick.invoke(true) },
                getString(string.location_vip_restriction_positive),
                textStyle = titleStyle15Bold(),
                color = colorResource(color.mainWhite)
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The callback is empty, so tapping a button in the preview has no effect.
    FakeLocationVipDialog {
    }
}
