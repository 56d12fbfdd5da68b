/*
 * Draws a full-screen help page: a cropped background image, and over it a column of scrollable
 * title and description text above a fixed bottom bar holding a gradient button. Both the image
 * and the column are emitted at top level, so how they overlap is decided by the layout that calls
 * this function. The screen holds no state of its own, and its only interaction is the button
 * click, which is handed straight to the caller's lambda.
 */
package com.zendator.galnoto.screen.expose

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle21Bold

import com.zendator.core.widget.button.TextActionButton

/**
 * The onclick lambda runs on every tap of the bottom button, with no guard against repeated taps
 * here.
 */
@Composable
fun ExposeHelpScreen(
    onclick: () -> Unit
) {
    // Crop scales the image to cover the whole area while keeping its aspect ratio, so edges may
    // be cut off. The background colour sits behind it.
    Image(
        painter = painterResource(ComposeR.drawable.ic_expose_help_bg),
        "最底部的背景",
        Modifier.fillMaxWidth()
            .fillMaxHeight()
            .background(color = getColor(R.color.activityBgLight)),
        contentScale = ContentScale.Crop,
    )
    // The inner column's weight(1f) gives the text all the height left after the button box is
    // measured. This keeps the button pinned to the bottom however long the description grows.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight()
    ) {
        // Scrollable help content above the bottom button
        Column(
            modifier = Modifier.weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(ComposeR.string.super_exposure_help_title),
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimensionResource(ComposeR.dimen.expose_help_title_margin_top)),
                textAlign = TextAlign.Center,
                style = titleStyle21Bold()
            )
            // Padding is applied before fillMaxWidth, so the text spans the full width minus 75dp.
            // On a 360dp-wide screen that leaves 285dp.
            Text(
                text = stringResource(ComposeR.string.super_exposure_help_desc),
                modifier = Modifier.padding(start = 37.5.dp, top = 24.dp, end = 37.5.dp).fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = titleStyle13(),
            )
        }

        // This box paints the page colour over the background image behind the button strip.
        Box(
            modifier = Modifier.fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .background(color = getColor(R.color.activityBgLight)),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Because padding comes first in the chain, the width and height apply inside it. The
            // gradient, the rounded shape and the click area therefore cover only the button's own
            // size, not the extra 41dp of vertical space around it.
            TextActionButton(
                modifier = Modifier
                    .padding(top = 14.dp, bottom = 27.dp)
                    .width(dimensionResource(ComposeR.dimen.btn_common_w))
                    .height(dimensionResource(ComposeR.dimen.btn_common_h))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFFB375),
                                Color(0xFFE98A58),
                                Color(0xFFF79D6D),
                            )
                        ),
                        shape = RoundedCornerShape(dimensionResource(ComposeR.dimen.btn_common_radius))
                    )
                    .onClick { onclick() },
                text = stringResource(ComposeR.string.known_1),
                titleStyle15(),
                color = Color.White
            )
        }
    }
}
