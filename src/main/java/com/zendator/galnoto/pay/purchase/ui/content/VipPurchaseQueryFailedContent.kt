/*
 * Shows a fixed-width dialog card for a payment that could not be confirmed: an illustration, a
 * title, a centred description and two pill buttons. Every child is aligned to the top centre of
 * one Box and then offset by its own top padding. Vertical positions are therefore fixed values,
 * and a longer text does not push later items down. The card's only behaviour is to pass the
 * caller's retry callback to its buttons, which are drawn by the shared VipPurchaseOverlayButton
 * below.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.dimen
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.theme.titleStyle11BoldFixed
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle21

@Composable
fun VipPurchaseQueryFailedContent(
    modifier: Modifier,
    retry: () -> Unit,
) {
    // The padding comes after background, so the coloured area covers the full 342dp while
    // children sit inside an 18dp inset. That leaves 306dp of inner width, and every child's top
    // offset is measured from 18dp below the card's edge.
    Box(
        modifier = modifier
            .width(342.dp)
            .background(
                color = colorResource(R.color.dialog_bg),
                shape = RoundedCornerShape(dimensionResource(dimen.important_window_bg_radius))
            )
            .padding(18.dp)
    ) {
        // The image spans 36 to 153dp. The title starts at 173dp, which leaves a 20dp gap. Any
        // change to these sizes means adjusting the later offsets by hand.
        Image(
            painter = painterResource(drawable.pay_fail_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 36.dp)
                .size(width = 177.dp, height = 117.dp),
        )

        Text(
            text = stringResource(string.net_error),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 173.dp),
            color = colorResource(R.color.text_title),
            style = titleStyle21()
        )

        Text(
            text = stringResource(string.pay_fail_des),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 216.dp),
            color = colorResource(R.color.text_title),
            textAlign = TextAlign.Center,
            style = titleStyle15()
        )

        // The button occupies 298 to 342dp, because VipPurchaseOverlayButton fixes its height at
        // 44dp. The next button at 354dp therefore leaves a 12dp gap.
        VipPurchaseOverlayButton(
            text = stringResource(string.payed),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 298.dp).width(256.dp),
            onClick = retry
        )

        // With selected = true this button gets a transparent fill and purple text, and the alpha
        // then dims the whole button. This makes it an outlined, lighter variant of the solid
        // button above.
        VipPurchaseOverlayButton(
            text = stringResource(string.unpaid),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 354.dp).width(256.dp).alpha(0.75f),
            selected = true,
            onClick = retry
        )
    }
}

/**
 * Draws a 44dp-high pill with a clickable area and centred text. The selected flag switches
 * between two looks. When false, it has a solid purple fill with always-white text in
 * titleStyle11BoldFixed. When true, it has a transparent fill with purple text in titleStyle15.
 * Width and position come from the caller's modifier, which is applied before the height.
 */
@Composable
fun VipPurchaseOverlayButton(
    text: String,
    modifier: Modifier,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // The 1dp purple border is drawn in both states. On the solid variant it matches the fill, and
    // on the transparent variant it is the only visible outline.
    Box(
        modifier = modifier.height(44.dp)
            .background(
                color = colorResource(if (selected) R.color.transparent else R.color.main_new_purple),
                shape = CircleShape
            )
            .border(
                width = 1.dp,
                color = colorResource(R.color.main_new_purple),
                shape = CircleShape
            )
            .onClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(if (!selected) R.color.mainWhiteAlways else R.color.main_new_purple),
            textAlign = TextAlign.Center,
            style = if (selected) titleStyle15() else titleStyle11BoldFixed()
        )
    }
}
