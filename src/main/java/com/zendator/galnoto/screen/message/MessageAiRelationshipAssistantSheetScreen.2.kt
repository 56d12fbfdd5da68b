package com.zendator.galnoto.screen.message

import com.zendator.core.ext.shadow
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle15

@Composable
private fun MessageAiAddWxBubbleScreen(
    text: String,
    modifier: Modifier,
    action: () -> Unit,
) {
    // Order matters here: the outer padding sets the margin outside the shadow and white fill, and
    // the last padding is the inset inside them. The 6dp top-start corner gives the bubble its
    // pointed corner.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .shadow(
                2.dp,
                6.dp,
                20.dp,
                20.dp,
                20.dp,
                colorResource(R.color.text_title).copy(alpha = 0.1f)
            )
            .background(
                colorResource(R.color.mainWhiteAlways),
                shape = RoundedCornerShape(6.dp, 20.dp, 20.dp, 20.dp)
            )
            .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 17.5f.dp)
    ) {
        Text(
            text = text,
            style = titleStyle15(),
            modifier = modifier.wrapContentWidth().wrapContentHeight()
        )
        // The top padding comes before the background so the 8dp gap sits outside the pill. The
        // vertical padding comes after it so the pill grows around the text.
        Text(
            text = "添加服务顾问",
            style = titleStyle13Bold(),
            color = colorResource(R.color.main_new_purple),
            modifier = modifier
                .padding(top = 8f.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colorResource(R.color.c_F1F0FF),
                    shape = RoundedCornerShape(360f.dp)
                )
                .padding(vertical = 8f.dp)
                .onClick(action),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun MessageAiBubbleFailScreen(
    textProvider: () -> String,
    modifier: Modifier,
    onRetry: () -> Unit
) {
    Column(
        modifier = modifier
            .padding(horizontal = 30.dp)
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The provider is called during composition, so the text is read again on every
        // recomposition.
        Text(
            text = textProvider.invoke(),
            style = titleStyle15(),
            modifier = Modifier
        )
        // The border is drawn over the filled background with the same round shape. The 36dp
        // horizontal padding sets the pill's width around the short label.
        Text(
            text = "重试",
            style = titleStyle15Bold(),
            modifier = Modifier
                .padding(top = 10.dp)
                .background(
                    colorResource(R.color.activityBgLight),
                    shape = RoundedCornerShape(360f.dp)
                )
                .border(0.5f.dp, colorResource(R.color.dialog_bg_3), shape = RoundedCornerShape(360f.dp))
                .padding(vertical = 8.5f.dp, horizontal = 36f.dp)
                .onClick { onRetry() },
            textAlign = TextAlign.Center
        )
    }
}

private fun ignoreText(text: String) {
}

// Applies the animated value as the layer's alpha.
private fun applyAnimatedAlpha(alphaState: Animatable<Float, *>, layerScope: GraphicsLayerScope) {
    layerScope.alpha = alphaState.value
}

/**
 * Reads through intValue so the value is never boxed.
 */
private fun readWidth(value: MutableIntState): Int =
    value.intValue

private fun writeWidth(value: MutableIntState, newValue: Int) {
    value.intValue = newValue
}

private inline fun storeMeasuredWidth(value: MutableIntState, size: IntSize) {
    writeWidth(value, size.height)
}

private fun emptyAction() {
}

private fun noOpAction() {
}
