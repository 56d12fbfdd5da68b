/*
 * Compose UI that turns a PageLoadingState into what the user sees, either as a full-block page
 * status or as a load-more footer row. The full-block version shows a looping Lottie animation for
 * Loading, a no-network picture with a reload button for ErrorRetry, and a picture with a message
 * for Error. The footer version shows a spinner for Loading and a tappable retry line for every
 * other visible state. Both return early on Hidden, so that state draws nothing. The PageState
 * overload reads state.state.value and passes it to the PageLoadingState version.
 */
package page.loading

import com.zendator.core.ext.onClickWithRipple
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R

import app.theme.TitleStyles

/**
 * remember has no keys, so the same PageState instance is kept across recompositions until this
 * call site leaves the composition.
 */
@Composable
fun rememberPageLoadingState(): PageState = remember { PageState() }

/**
 * Footer for paged lists: only Loading gets a spinner, and both Error and ErrorRetry show the same
 * retry text.
 */
@Composable
fun PageLoadMoreStatus(
    state: PageLoadingState,
    modifier: Modifier = Modifier,
) {
    // Returning here means a Hidden footer takes no space at all, not even the vertical padding.
    if (state is PageLoadingState.Hidden) {
        return
    }
    // The whole row always reacts to clicks with a ripple, but only ErrorRetry has a retry to run.
    // For Loading or Error the safe cast gives null, so a tap does nothing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onClickWithRipple(
                rippleColor = getColor(R.color.pressColor)
            ) {
                // 可重试
                (state as? PageLoadingState.ErrorRetry)?.retry?.invoke()
            }
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            PageLoadingState.Loading -> {
                CircularProgressIndicator(
                    color = getColor(R.color.main_new_purple)
                )
            }

            else -> {
                // An Error message is not shown here; the footer always uses the fixed retry
                // string.
                Text(
                    text = getString(R.string.page_load_more_retry),
                    color = getColor(R.color.text_subsidiary),
                    style = TitleStyles.titleStyle14()
                )
            }
        }

    }
}

/**
 * Overload for callers holding a PageState, typically from rememberPageLoadingState. It passes on
 * the current value of its state.
 */
@Composable
fun PageLoadingStatus(
    state: PageState,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    PageLoadingStatus(
        state = state.state.value,
        backgroundColor = backgroundColor,
        modifier = modifier
    )
}

/**
 * 页面级状态容器： 统一封装 Loading / Error 的渲染逻辑
 * @param state 页面状态（加载中/错误/隐藏）
 * @param backgroundColor 整块节点的背景色
 * @param modifier 外部布局修饰符
 */
@Composable
fun PageLoadingStatus(
    state: PageLoadingState,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // Returning before the Box means a Hidden state paints no background and takes no layout
    // space.
    if (state is PageLoadingState.Hidden) {
        return
    }
    Box(
        modifier = modifier.background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            is PageLoadingState.Loading -> {
                // 使用 Lottie loading 作为加载动画展示
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.Asset("loading.json")
                )
                // IterateForever keeps the animation looping for as long as the state stays
                // Loading. Passing progress as a lambda lets LottieAnimation read the latest frame
                // value each time it draws.
                val progress by animateLottieCompositionAsState(
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier.size(60.dp)
                )
            }

            is PageLoadingState.ErrorRetry -> {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_no_network),
                        contentDescription = ""
                    )
                    Text(
                        text = getString(R.string.net_no_network),
                        color = getColor(R.color.text_subsidiary),
                        style = TitleStyles.titleStyle14()
                    )
                    // Reload button: a 131x35 dp purple pill, placed 32 dp below the message text.
                    // Each tap calls the retry function stored in the state.
                    Box(
                        modifier = Modifier
                            .padding(top = 32.dp)
                            .size(131.dp, 35.dp)
                            .background(getColor(R.color.main_new_purple), CircleShape)
                            .onClickWithScale {
                                state.retry()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = getString(R.string.net_reload),
                            color = getColor(R.color.mainWhiteAlways),
                            style = TitleStyles.titleStyle12Bold()
                        )
                    }
                }
            }

            is PageLoadingState.Error -> {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.list_empty),
                        contentDescription = ""
                    )
                    // A null message falls back to the default load-failure string. For example,
                    // Error(null) shows net_load_fail, while Error("Timeout") shows "Timeout".
                    Text(
                        text = state.message ?: getString(R.string.net_load_fail),
                        color = getColor(R.color.text_subsidiary),
                        style = TitleStyles.titleStyle14()
                    )
                }
            }

            // This branch is never reached because Hidden already returned earlier. It is there so
            // the when covers every case of the sealed class.
            PageLoadingState.Hidden -> {

            }
        }
    }
}
