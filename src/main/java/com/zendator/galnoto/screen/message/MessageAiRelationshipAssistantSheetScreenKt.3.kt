@file:JvmName("MessageAiRelationshipAssistantSheetScreenKt")

package com.zendator.galnoto.screen.message

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R.color
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.galnoto.composeui.R.drawable
import textutil.joinText

/**
 * One recommended profile card: photo, name and age, then optional work and education lines.
 */
@Composable
private fun MessageAiRecommendBubbleScreen(
    modifier: Modifier,
    content: () -> MessageAiRecommendContent
) {
    // The content lambda is read once per composition of this card.
    val content = content()
    // Modifier order matters: the outer padding is a margin outside the shadow and background, and
    // the last padding insets the content inside the card.
    Row(
        modifier = modifier
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            // Shadow following the bubble's corner radii (6, 20, 20, 20)
            .shadow(
                2.dp,
                6.dp,
                20.dp,
                20.dp,
                20.dp,
                colorResource(color.text_title).copy(alpha = 0.1f)
            )
            .background(
                colorResource(color.mainWhiteAlways),
                RoundedCornerShape(
                    topStart = 6.dp,
                    topEnd = 20.dp,
                    bottomEnd = 20.dp,
                    bottomStart = 20.dp
                )
            )
            .padding(start = 13.5.dp, top = 12.dp, end = 16.5.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first photo is loaded. A null or empty list leaves the gender placeholder:
        // female when gender is 1, male for any other value.
        val painter = netImagePainterWithEmpty(
            content.photo?.getOrNull(0),
            if (content.gender == 1) drawable.photo_empty_female else drawable.photo_empty_male
        )
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .width(74.dp)
                .height(97.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, false) lets a long name shrink and ellipsize so the age stays
                // visible. Because fill is false, the age sits right after a short name instead of
                // at the row's end.
                Text(
                    text = content.name,
                    modifier = Modifier.weight(1f, false),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle16Bold()
                )
                Text(
                    text = content.age.toString(),
                    modifier = Modifier.padding(start = 5.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle16Bold()
                )
            }
            // The work line is hidden when the joined employer and occupation text is null or
            // empty, so no blank gap appears.
            val work = joinText(arrayOf(content.employer, content.occupation))
            if (!work.isNullOrEmpty()) {
                Text(
                    text = work,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = getColor(color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14()
                )
            }
            // An empty education string drops the line along with its 10dp top gap.
            if (content.education.isNotEmpty()) {
                Text(
                    text = content.education,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = getColor(color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14()
                )
            }
        }
    }
}

@Composable
private fun MessageAiRecommendListBubbleScreen(
    list: List<MessageAiRecommendContent>,
    onItemClick: (Int, MessageAiRecommendContent) -> Unit
) {
    Column {
        // Only items after the first get a 15dp top gap, so the list starts flush and items sit
        // 15dp apart. Clicks report the item's index along with its content.
        list.forEachIndexed { index, content ->
            MessageAiRecommendBubbleScreen(
                modifier = Modifier
                    .padding(top = (if (index > 0) 15 else 0).dp)
                    .onClick { onItemClick(index, content) },
                content = { content }
            )
        }
    }
}
