package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.galnoto.composeui.R.drawable

// Name, age and subtitle of a history card, optionally topped by a "like" badge.
@Composable
private fun RecommendHistoryUserCardBasicInfo(
    showLike: () -> Boolean,
    likeText: () -> String,
    name: () -> String,
    age: () -> Int,
    subtitle: () -> String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // When false, the badge and its 6.5dp bottom gap are both left out.
        if (showLike()) {
            Box(modifier = Modifier.padding(bottom = 6.5.dp)) {
                // The badge strip starts 9dp in, so its left end sits under the 22dp icon. Its
                // 13dp inner start padding then puts the text at 9 + 13 = 22dp, just clear of the
                // icon. Only the end corners are rounded because the start is covered.
                Box(
                    modifier = Modifier
                        .padding(start = 9.dp)
                        .height(14.dp)
                        .clip(RoundedCornerShape(topEnd = 7.dp, bottomEnd = 7.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFFD7304D), Color(0xFFB32039))
                            )
                        )
                        .padding(start = 13.dp, end = 6.dp)
                        .align(Alignment.CenterStart),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The explicit 9.sp replaces the font size from titleStyle10Bold.
                    Text(
                        text = likeText(),
                        color = R.color.mainWhiteAlways.getColor(),
                        fontSize = 9.sp,
                        style = titleStyle10Bold()
                    )
                }
                // Declared after the strip so it draws on top of it. At 22dp it is taller than the
                // 14dp strip, which is centred against it vertically.
                Image(
                    painter = painterResource(drawable.recommend_special_like),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp)
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(start = 2.5.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With fill = false the name only takes the width it needs, so the age follows it
            // directly. A long name shrinks and ellipsizes instead of pushing the age out of the
            // row.
            Text(
                text = name(),
                modifier = Modifier.weight(1f, fill = false),
                color = R.color.mainWhiteAlways.getColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14Bold()
            )
            Text(
                text = age().toString(),
                modifier = Modifier.padding(start = 10.dp),
                color = R.color.mainWhiteAlways.getColor(),
                maxLines = 1,
                style = titleStyle14Bold()
            )
        }
        Text(
            text = subtitle(),
            modifier = Modifier
                .padding(start = 2.5.dp)
                .fillMaxWidth(),
            color = R.color.mainWhiteAlways.getColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle10()
        )
    }
}

/**
 * A light background makes the always-white card text visible in the preview.
 */
@Preview(backgroundColor = 0xFFF0F0F0, showBackground = true)
@Composable
private fun RecommendHistoryUserCardLikePreview() {
    val bean = LikeTodayBean(null, 0, null).apply {
        uid = "2"
        name = "\u559c\u6b22\u5217\u8868"
        age = 28
        gender = 0
        education = "\u7855\u58eb"
        occupation = null
        employer = null
        avatar = null
        matched = false
        judge = 0
        liked = false
        judgeAt = "2026-3-1"
        likeMe = false
        origin = 1
    }
    ColumnSample {
        RecommendHistoryUserCard(
            entry = RecommendHistoryUserEntry.Like(bean),
            onAvatarClick = {},
            onCardClick = {}
        )
    }
}
