package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.string

/**
 * 点赞子标签切换条，非 Tab 控件。
 */
@Composable
internal fun Like319LikeSubTabBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.mainWhite))
                // 空点击：拦截落在切换条背景上的点击
                .onClick {},
        contentAlignment = Alignment.TopStart,
    ) {
        // Both chips use weight(1f), so they split the width left after the 4dp padding and the
        // 4dp gap into two equal halves.
        Row(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.activityBgLight), RoundedCornerShape(10.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            val allM = stringResource(string.like_today_subtab_all)
            // Tab index 0 is "all" and 1 is "waiting reply"; any other selectedTab value
            // highlights neither chip.
            Like319LikeSubTabChip(
                text = allM,
                selected = selectedTab == 0,
                onClick = { onTabSelected(0) },
                modifier = Modifier.weight(1f),
            )
            val waitM = stringResource(string.like_today_subtab_waiting_reply)
            Like319LikeSubTabChip(
                text = waitM,
                selected = selectedTab == 1,
                onClick = { onTabSelected(1) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * One segment of the switch bar. It reports taps through onClick and leaves changing the selection
 * to the caller.
 */
@Composable
private fun Like319LikeSubTabChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clicks use onClickAllowParentConsumedDown because the enclosing Box also registers a click
    // handler.
    Box(
        modifier =
            modifier
                .then(
                    if (selected) {
                        // The selected chip is a white 8dp pill with a thin border, drawn over the
                        // track.
                        Modifier
                            .background(colorResource(R.color.mainWhite), RoundedCornerShape(8.dp))
                            .border(
                                0.5.dp,
                                colorResource(R.color.color_eaeaf0),
                                RoundedCornerShape(8.dp),
                            )
                    } else {
                        // An unselected chip draws no background, so the track colour shows
                        // through.
                        Modifier
                    },
                )
                .onClickAllowParentConsumedDown(onClick)
                .padding(vertical = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color =
                if (selected) {
                    colorResource(R.color.text_title)
                } else {
                    colorResource(R.color.text_second_subtitle)
                },
            style = titleStyle14Bold(),
        )
    }
}

/** 居中的标题（16 粗）+ 副文（12） */
@Composable
internal fun Like319SuperLikePromoBanner(
    titleRes: () -> Int,
    subtitleRes: () -> Int,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both lambdas are read on every recomposition. They must return valid string resource
        // ids, or stringResource throws.
        Text(
            text = stringResource(titleRes()),
            style = titleStyle16Bold(),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(subtitleRes()),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle12(),
            textAlign = TextAlign.Center,
        )
    }
}
