package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 空状态
 */
@Composable
internal fun Rh319Empty(text: () -> String, modifier: Modifier) {
    // The bottom padding lifts the centered content above the true middle.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = com.zendator.core.ui.R.drawable.agree_finish_empty),
            contentDescription = "空数据列表"
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = text(),
            color = colorResource(id = com.zendator.core.ui.R.color.text_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14(),
        )
    }
}

/**
 * 顶栏
 */
@Composable
private fun Rh319TopBar(modifier: Modifier, state: PagerState) {
    // Launched scrolls are cancelled when this bar leaves composition.
    val scope = rememberCoroutineScope()
    // Fractional page position: the current index plus the swipe fraction, so p runs from 0 to 1
    // while dragging between the two tabs.
    val p = state.currentPage + state.currentPageOffsetFraction
    //compute alpha for selected state.
    val leftAlpha = (1f - abs(p - 0f)).coerceIn(0f, 1f)
    // Each tab's weight falls linearly with distance from its page. With p = 0.25, the left tab is
    // 0.75 and the right is 0.25; past page 1 both clamp to 0.
    val rightAlpha = (1f - abs(p - 1f)).coerceIn(0f, 1f)

    val activeColor = colorResource(com.zendator.core.ui.R.color.main_new_purple)
    val inactiveColor = colorResource(com.zendator.core.ui.R.color.text_title)
    Row(
        modifier = modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on scope and state so the same lambda is handed to onClick on every recomposition
        // while the pager scrolls.
        val onClickLeft = remember<() -> Unit>(scope, state) {
            {
                scope.launch {
                    // scrollToPage is a suspend call that jumps without animation. The swipe
                    // fraction resets at once, so both tabs snap to their end colors.
                    state.scrollToPage(0)
                }
            }
        }
        // 我喜欢过的人
        Box(modifier = Modifier
            .fillMaxHeight()
            .onClick(onClickLeft), contentAlignment = Alignment.TopStart) {
            // Text color blends from inactive to active by the same weight as the underline,
            // keeping both in step during a drag.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(com.zendator.galnoto.composeui.R.string.action_history_like_recent),
                color = lerp(inactiveColor, activeColor, leftAlpha),
                style = titleStyle16Bold(),
            )
            // The underline fades through alpha instead of being added or removed, so the tab's
            // size stays the same.
            Box(
                modifier = Modifier
                    .alpha(leftAlpha)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 4.dp)
                    .width(13.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(id = com.zendator.core.ui.R.color.main_new_purple),
                        shape = RoundedCornerShape(360.dp)
                    )
            )
        }
        val onClickRight = remember<() -> Unit>(scope, state) {
            {
                scope.launch {
                    state.scrollToPage(1)
                }
            }
        }
        // 我跳过的人
        Box(modifier = Modifier
            .padding(start = 44.dp)
            .fillMaxHeight()
            .onClick(onClickRight), contentAlignment = Alignment.TopStart) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = com.zendator.galnoto.composeui.R.string.action_history_pass_recent),
                color = lerp(inactiveColor, activeColor, rightAlpha),
                style = titleStyle16Bold(),
            )
            Box(
                modifier = Modifier
                    .alpha(rightAlpha)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 4.dp)
                    .width(13.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(id = com.zendator.core.ui.R.color.main_new_purple),
                        shape = RoundedCornerShape(360.dp)
                    )
            )
        }
    }
}
