package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

// ---------------------------------------------------------------------------
// 网格 item 索引常量
// ---------------------------------------------------------------------------
private const val Like319PromoGridIndex = 1

private const val Like319SubTabBarGridIndex = 2

// ---------------------------------------------------------------------------
// Super 旋转时长（ms）
// ---------------------------------------------------------------------------
private const val SuperRotateMs = 250

// ---------------------------------------------------------------------------
// Like319 子 tab 条高度兜底
// ---------------------------------------------------------------------------
private val Like319SubTabBarFallbackHeight = 48.dp

// ---------------------------------------------------------------------------
// 底部渐变遮罩（深色 / 浅色主题各用一组渐变色）
// ---------------------------------------------------------------------------
@Composable
internal fun BottomGradientOverlay(scope: BoxScope, getDarkTheme: () -> Boolean) {
    // The theme is read during composition. A recomposition picks up a theme change and swaps the
    // gradient.
    val isDark = getDarkTheme.invoke()
    val background =
        if (isDark) {
            // verticalGradient runs top to bottom by default. The overlay therefore fades from
            // transparent into pure black at the bottom edge.
            Brush.verticalGradient(
                listOf(
                    colorResource(R.color.transparent),
                    colorResource(R.color.pureBlack),
                )
            )
        } else {
            // In the light theme both stops use the same 0x202020 colour. Only the alpha changes,
            // from 0x00 to 0x52 (82/255, about 32%), so the bottom is dimmed without turning
            // black.
            Brush.verticalGradient(
                listOf(
                    Color(0x00202020),
                    Color(0x52202020),
                )
            )
        }
    // The alignment comes from the BoxScope that is passed in, because this is not an extension
    // function. It must therefore be called inside that Box. The overlay sits at the bottom edge,
    // spans the full width and is 99dp tall.
    Box(
        modifier =
            with(scope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .height(99.dp)
                .background(background)
    )
}

/**
 * This lays children out from the top-start corner, full width, with 8dp padding on every side.
 */
@Composable
private fun ColumnSample(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = { content() },
    )
}

/**
 * 超级喜欢头部：今日超级喜欢次数 + 「超喜欢有什么用」入口 + 获取超级喜欢按钮。
 */
@Composable
internal fun Like319HeaderCompose(
    superCount: String,
    onGetSuperParamsReady: () -> Unit,
    onPurchaseParamsReady: () -> Unit,
) {
    // The text column takes weight 1f, so the purchase button keeps its natural width and the text
    // gets whatever space is left. The background is applied before padding, so the 16dp inset
    // falls inside the rounded card.
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .background(
                    colorResource(id = R.color.activityBgLight),
                    RoundedCornerShape(16.dp),
                )
                .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text =
                            stringResource(
                                ComposeUiR.string.like_today_super_count,
                                superCount,
                            ),
                        style = titleStyle15Bold(),
                    )
                    Row(
                        modifier =
                            Modifier.onClick { onPurchaseParamsReady() },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        content = {
                            Text(
                                text = "超喜欢有什么用",
                                color = colorResource(R.color.text_second_subtitle),
                                style = titleStyle11(),
                            )
                            Image(
                                painter = androidx.compose.ui.res.painterResource(ComposeUiR.drawable.go_84848c),
                                contentDescription = "",
                                modifier = Modifier.size(10.dp),
                            )
                        },
                    )
                },
            )
            Row(
                modifier =
                    Modifier.clip(RoundedCornerShape(18.dp))
                        .border(
                            width = 1.dp,
                            color = colorResource(R.color.mainWhite),
                            shape = RoundedCornerShape(360.dp),
                        )
                        .background(
                            colorResource(R.color.main_new_purple),
                            RoundedCornerShape(360.dp),
                        )
                        .onClick { onGetSuperParamsReady() }
                        .padding(horizontal = 13.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                content = {
                    Image(
                        painter =
                            androidx.compose.ui.res.painterResource(ComposeUiR.drawable.recommend_super_white),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    Text(
                        text = stringResource(ComposeUiR.string.like_today_get_super),
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle12Bold(),
                    )
                },
            )
        },
    )
}
