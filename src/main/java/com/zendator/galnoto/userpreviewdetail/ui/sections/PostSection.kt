/*
 * Renders a recommended-post section: a title, then a row of up to four tappable cover thumbnails
 * followed by an arrow. Each cover string's prefix chooses its base image. Covers starting with
 * "http" are loaded from the network and get a mask overlay; "link" and "#" covers show fixed
 * drawables. Network covers whose path has a video or link marker also get a small type icon. Taps
 * report the cover's index through onCoverClick.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import com.zendator.core.ext.netImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

@Composable
fun PostSection(
    data: BlockData.Post,
    onCoverClick: (Int) -> (Unit),
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        SectionTitle(ComposeR.drawable.recommend_post, stringResource(ComposeR.string.recommend_post))
        Spacer(modifier = Modifier.height(16.dp))
        // The full cover list is passed unchanged, and renderCoversRow does the trimming to four.
        renderCoversRow(data.covers, onCoverClick)
    }
}

@Composable
private fun renderCoversRow(
    covers: List<String>,
    onCoverClick: (Int) -> (Unit),
) {
    Row(
        modifier = Modifier.padding(start = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // take keeps the leading items, so the index passed on matches the cover's position in
        // data.covers. With six covers only indices 0 to 3 appear. An empty list leaves just the
        // arrow.
        covers.take(4).forEachIndexed { index, cover ->
            Box(
                modifier = Modifier.size(52.dp, 69.dp).onClick { onCoverClick(index) },
            ) {
                // 底图
                when {
                    // A cover matching none of the three prefixes draws no base image, and the
                    // click area stays empty.
                    cover.startsWith("http") -> {
                        drawPostCover(cover)
                    }

                    cover.startsWith("link") -> {
                        Image(
                            painter = painterResource(id = ComposeR.drawable.recommend_post_entry_link),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    cover.startsWith("#") -> {
                        Image(
                            painter = painterResource(id = ComposeR.drawable.recommend_post_entry_word_test),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // This repeats the "http" prefix test, so the mask sits over every network cover,
                // even when the failure placeholder is shown. The padding insets the mask from the
                // thumbnail's edges.
                if (isHttpCover(cover) ) {
                    Box(
                        modifier = Modifier.matchParentSize()
                            .padding(horizontal = 4.5.dp, vertical = 5.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(colorResource(R.color.post_cover_mask))
                    )
                }
                //类型小图标
                getCoverTypeIcon(cover)?.let { iconRes ->
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomStart)
                            .padding(start = 8.dp, bottom = 8.dp)
                            .size(15.dp)
                    )
                }
            }
        }

        Image(
            painter = painterResource(id = ComposeR.drawable.post_entry_arrow_right_test),
            contentDescription = null,
            modifier = Modifier.size(30.dp, 69.dp).onClick {
                // The arrow reuses the cover callback with index 0, so the caller gets the same
                // value as a tap on the first cover.
                onCoverClick(0)
            }
        )
    }
}

/**
 * 处理帖子封面（Coil，加载失败时显示占位图）
 */

@Composable
private fun BoxScope.drawPostCover(cover: String) {
    // As a BoxScope extension, this can size its images with matchParentSize to fill the 52 by 69
    // dp cover box.
    val painter = netImagePainter(buildPostCoverUrl(cover))

    // Reading painter.state during composition lets the image swap to the failure drawable once
    // Coil reports an error. The loading and success states both take the else branch.
    val isError = painter.state is AsyncImagePainter.State.Error
    if (isError) {
        Image(
            painter = painterResource(ComposeR.drawable.post_entry_fail),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Fit
        )
    } else {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.matchParentSize()
                .clip(RoundedCornerShape(9.dp))
                .background(colorResource(R.color.activityBgLight)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * This appends "/postcover" with no separator check. A cover ending in "/" therefore yields
 * "//postcover".
 */
fun buildPostCoverUrl(cover: String): String = "$cover/postcover"


// 是否为 http 封面
fun isHttpCover(cover: String): Boolean = cover.startsWith("http")

// 获取封面类型图标
fun getCoverTypeIcon(cover: String): Int? {
    // The video marker is checked first, so a URL containing both markers gets the video icon. A
    // non-http string returns null even when it contains a marker, and then no icon is drawn.
    return when {
        cover.startsWith("http") && cover.contains("/videoCover/") -> ComposeR.drawable.main_home_post_type_video
        cover.startsWith("http") && cover.contains("/linkCover/") -> ComposeR.drawable.main_home_post_type_link
        else -> null
    }
}
