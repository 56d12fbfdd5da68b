/*
 * Renders a tappable rounded card with a title row above a strip of up to three overlapping avatar
 * photos, followed by a decoration image. The strip reads its own width through
 * BoxWithConstraints. From that width it derives the photo size, overlap step, corner radius and
 * border width, so the photos plus the decoration span that width. Avatars beyond the third are
 * ignored, and an empty list renders nothing.
 */
package app.recommend.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import app.theme.TitleStyles

/** 精选入口卡片composable */
@Composable
fun FeaturedEntryCard(
    avatars: List<String>,
    onClick: () -> Unit,
) {
    // With an empty list nothing is drawn, so callers get neither a card nor a click target.
    if (avatars.isEmpty()) return
    val shape = RoundedCornerShape(16.dp)
    val rootShape = shape
    val borderColor = colorResource(color.c_F1F0FF)
    // The clip comes before the background and border so both follow the 16.dp corners, and
    // onClick covers the whole card, including the avatar strip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(rootShape)
            .background(colorResource(color.mainWhite))
            .border(0.5.dp, borderColor, rootShape)
            .onClick { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 标题区域
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 45.dp)
                .padding(horizontal = 21.dp, vertical = 10.dp)
                ,
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Row uses SpaceEvenly, so spare width is split equally around and between the
            // title and the subtitle.
            Text(
                text = stringResource(string.featured_entry_title),
                color = colorResource(color.text_title),
                style = TitleStyles.titleStyle15Bold(),
            )
            Text(
                text = stringResource(string.featured_entry_subtitle),
                color = colorResource(color.text_subsidiary),
                style = TitleStyles.titleStyle11(),
            )
        }

        // 头像区域
        val imageShape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
        // maxWidth here is the width left after the 21.dp horizontal padding, and it drives all
        // avatar sizing below. The strip's border rounds only the bottom corners, to match the
        // card's bottom edge.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(color.c_fcfcfe))
                .border(0.5.dp, borderColor, imageShape)
                .padding(horizontal = 21.dp, vertical = 15.dp),
            contentAlignment = Alignment.Center,
        ) {
            val maxWidthDp = this.maxWidth
            // 照片数量（最多3张）
            val photoCount = avatars.take(3).size
            // 基准：单头像 image=82，头像间偏距=62，最后一张后接同尺寸的装饰图
            // 按总宽度缩放：photoCount * 偏距 + 头像尺寸 = maxWidthDp
            val scale = maxWidthDp / (62f * photoCount / 82f + 1f)
            // Example: with three avatars and 300.dp available, the divisor is 3*62/82+1 ≈ 3.27.
            // That gives photoSize ≈ 91.8.dp and gaps ≈ 69.4.dp, and three gaps plus one photo add
            // back up to 300.dp.
            val photoSize = scale
            val gapSize = 62f * scale / 82f  // 头像间偏距按比例缩放（单头像 image=82，偏距=62）
            // Corner radius and border width keep the 12:82 and 2:82 ratios to the photo size, for
            // example about 13.4.dp and 2.2.dp at 91.8.dp.
            val photoShape = RoundedCornerShape(12f * scale / 82f)
            val borderWidth = 2f * scale / 82f
            // The strip is one photo tall and drawn at 70% opacity. Its children stack from the
            // top-left and are placed only by horizontal offset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(photoSize)
                    .alpha(0.7f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Each avatar is shifted right by index times gapSize. Because the gap is 62/82 of
                // the photo size, neighbours overlap, and later avatars are drawn over earlier
                // ones.
                avatars.take(3).forEachIndexed { index, url ->
                    Box(
                        modifier = Modifier
                            .offset(x = gapSize * index)
                            .size(photoSize)
                            .clip(photoShape)
                            .background(colorResource(color.text_weak)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Compose previews and empty URLs skip network loading and show a small
                        // 18.dp fallback icon centred on the grey slot.
                        if (!LocalInspectionMode.current && url.isNotEmpty()) {
                            Image(
                                painter = netImagePainter(
                                    url = url,
                                    placeholder = drawable.featured_entry_photo_placeholder,
                                    error = drawable.featured_entry_photo_placeholder,
                                ),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            Image(
                                painter = painterResource(drawable.ic_featured_entry_photo_error),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                            )
                        }
                        // 每张头像有一个边框
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .border(borderWidth, colorResource(color.mainWhite), photoShape),
                        )
                    }
                }
                // 装饰图，紧跟在头像组后面
                val decoSize = photoSize
                // Offset by photoCount gaps, the decoration starts where a fourth avatar would.
                // Because it is drawn last, it sits above every photo.
                Image(
                    painter = painterResource(drawable.featured_entry_decoration),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = gapSize * photoCount)
                        .size(decoSize),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
}
