/*
 * Draws full-page and load-more placeholders from a PageState. Full-page states are a looping
 * Lottie animation while loading, a no-network layout with a reload button, or an error image with
 * a message. The PageLoadingState overload reads the current PageState and delegates, so both
 * entry points render alike. PageLoadMoreStatus is the list-footer variant, showing a spinner or a
 * tappable retry line. rememberPageLoadingState supplies the holder, which the previews configure
 * through its helpers before composing.
 */
package com.zendator.core.widget.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClickWithRipple
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.ui.R

/**
 * 页面状态
 */
@Composable
fun PageLoadingStatus(state: PageLoadingState, color: Color, modifier: Modifier = Modifier) =
    PageLoadingStatus(state.state.value, color, modifier)

/**
 * 页面状态
 */
@Composable
fun PageLoadingStatus(state: PageState, color: Color, modifier: Modifier = Modifier) {
    // Hidden emits nothing at all, not even the background box.
    if (state is PageState.Hidden) return
    // A state matching none of the branches below still yields an empty box filled with color.
    Box(modifier = modifier.background(color), contentAlignment = Alignment.Center) {
        if (state is PageState.Loading) {
            // The composition comes from the asset file and is remembered. IterateForever keeps
            // the progress looping until the state leaves Loading.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
            val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
            LottieAnimation(composition = composition, progress = { progress }, modifier = Modifier.size(60.dp))
        } else if (state is PageState.ErrorRetry) {
            // 网络错误
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(R.drawable.icon_no_network), contentDescription = "")
                Text(
                    text = getString(R.string.net_no_network),
                    color = getColor(R.color.text_subsidiary),
                    style = titleStyle14()
                )
                // This is a 131 by 35 dp pill placed 32 dp below the text. Its click handler calls
                // the retry callback carried by this ErrorRetry state.
                Box(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .size(131.dp, 35.dp)
                        .background(getColor(R.color.main_new_purple), CircleShape)
                        .onClickWithScale { state.retry() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = getString(R.string.net_reload),
                        color = getColor(R.color.mainWhiteAlways),
                        style = titleStyle12Bold()
                    )
                }
            }
        } else if (state is PageState.Error) {
            // 页面错误
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // ErrorRetry is tested before Error, so a state matching both gets the retry
                // layout instead of this one.
                Image(painter = painterResource(R.drawable.list_empty), contentDescription = "")
                // A null message falls back to the generic load-failure string.
                Text(
                    text = state.message ?: getString(R.string.net_load_fail),
                    color = getColor(R.color.text_subsidiary),
                    style = titleStyle14()
                )
            }
        }
    }
}

/**
 * 加载更多状态
 */
@Composable
fun PageLoadMoreStatus(state: PageLoadingState, modifier: Modifier = Modifier) {
    val pageState = state.state.value
    // Hidden removes the footer entirely, including its padding and click area.
    if (pageState is PageState.Hidden) return
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onClickWithRipple(rippleColor = getColor(R.color.pressColor)) {
                // The row is clickable in every visible state, but only ErrorRetry runs a
                // callback. Clicks while loading or in a plain Error only show the ripple.
                if (pageState is PageState.ErrorRetry) pageState.retry()
            }
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only Loading shows the spinner. Every other visible state shows the retry text,
        // including an Error that has no callback.
        if (pageState == PageState.Loading) {
            CircularProgressIndicator(color = getColor(R.color.main_new_purple))
        } else {
            Text(
                text = getString(R.string.page_load_more_retry),
                color = getColor(R.color.text_subsidiary),
                style = titleStyle14()
            )
        }
    }
}

@Preview
@Composable
private fun Preview2() {
    val state = rememberPageLoadingState()
    // The message passed here is what the Error branch is expected to display.
    state.showPageFail("无数据")
    PageLoadingStatus(state, getColor(R.color.mainWhite))
}

@Preview
@Composable
private fun Preview3() {
    val state = rememberPageLoadingState()
    // The empty lambda means the reload button does nothing in this preview.
    state.showPageRetry {}
    PageLoadingStatus(state, getColor(R.color.mainWhite))
}

@Preview
@Composable
private fun Preview4() {
    val state = rememberPageLoadingState()
    state.showPageRetry {}
    // Shows the footer's retry text variant.
    PageLoadMoreStatus(state)
}

@Preview
@Composable
private fun Preview5() {
    val state = rememberPageLoadingState()
    // Shows the footer's spinner variant.
    state.showPageLoading()
    PageLoadMoreStatus(state)
}

/**
 * remember keeps one PageLoadingState instance while this call stays in composition, so changes
 * made on it survive recomposition.
 */
@Composable
fun rememberPageLoadingState() = remember { PageLoadingState() }
