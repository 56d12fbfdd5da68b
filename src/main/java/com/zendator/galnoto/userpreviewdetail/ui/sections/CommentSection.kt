/*
 * Renders the comment block of a user preview detail screen as a header row followed by up to
 * three comment cards. CommentSection reads a BlockData.Comment, passes each UserCommentBean to
 * CommentCard, and hands the invite callback unchanged to CommentInviteButton. Each card stacks an
 * avatar and name line, an optional keyword tag row, and the comment text, with a gap that depends
 * on whether keywords exist. No state is kept, so everything is rebuilt from the passed data on
 * each composition.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import com.zendator.core.theme.titleStyle11Fixed
import com.zendator.core.theme.titleStyle12Fixed
import com.zendator.core.theme.titleStyle13Fixed
import com.zendator.core.theme.titleStyle16Fixed

/**
 * Shows only the first three comments, with 25.dp of space before the first card and 44.dp before
 * each later one; for example, five comments give three cards preceded by spacers of 25, 44 and
 * 44.
 */
@Composable
fun CommentSection(data: BlockData.Comment, onInviteClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight of 1f gives the title all the width the button does not use, which pushes
            // the invite button to the row's end, inset by the 20.dp end padding.
            SectionTitle(
                iconRes = R.drawable.recommend_comment,
                text = stringResource(R.string.recommend_to_me),
                modifier = Modifier.weight(1f),
            )
            // When showInvite is false, the header holds only the title and onInviteClick is never
            // attached to anything.
            if (data.showInvite) {
                CommentInviteButton(onClick = onInviteClick)
            }
        }
        data.comments.take(3).forEachIndexed { index, bean ->
            Spacer(Modifier.height((if (index == 0) 25 else 44).dp))
            CommentCard(bean)
        }
    }
}

/** 单条评语卡片：头像 + 评论人（关系） / 关键词标签行（有关键词才显示） / 评语正文 */
@Composable
private fun CommentCard(bean: UserCommentBean) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = netImagePainterWithAvatar(bean.avatar, bean.gender),
                contentDescription = null,
                modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(15.dp))
            Text(
                text = buildString {
                    append(bean.name ?: "")
                    // The relation is added in full-width parentheses only when it is non-null and
                    // not blank, so a name "A" with relation "B" shows "A（B）". A null name becomes
                    // an empty string, so a card may show just "（B）".
                    bean.relation?.takeIf { it.isNotBlank() }?.let { append("（$it）") }
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle13Fixed()
                    .copy(color = colorResource(CoreR.color.text_second_subtitle).copy(alpha = 0.8f)),
            )
        }
        val keywords = bean.keywords
        // A null or empty keyword list skips the whole tag row, including its 20.dp top spacer.
        if (!keywords.isNullOrEmpty()) {
            Spacer(Modifier.height(20.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.comment_to_me_prefix),
                    style = titleStyle11Fixed()
                        .copy(color = colorResource(CoreR.color.text_second_subtitle).copy(alpha = 0.8f)),
                )
                Spacer(Modifier.width(10.dp))
                // All keywords go into a single tag, not one tag per keyword, so ["a", "b"] shows
                // as "a  /  b". Clipping comes before the background so the fill follows the 7.dp
                // rounded shape, and the padding comes last so the text sits inside the border.
                Text(
                    text = keywords.joinToString("  /  "),
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(7.dp))
                            .background(colorResource(CoreR.color.color_edf2ff))
                            .border(
                                0.5.dp,
                                colorResource(CoreR.color.color_e4eafa),
                                RoundedCornerShape(7.dp),
                            )
                            .padding(horizontal = 11.dp, vertical = 7.5.dp),
                    style = titleStyle13Fixed()
                        .copy(color = colorResource(CoreR.color.recommend_comment_keyword_text)),
                )
            }
        }
        // The gap before the body text is 12.dp after the tag row and 16.dp when the text follows
        // the avatar row directly.
        Spacer(Modifier.height((if (!keywords.isNullOrEmpty()) 12 else 16).dp))
        // A null comment text is shown as an empty string rather than removing the Text.
        Text(text = bean.text ?: "", style = titleStyle16Fixed())
    }
}

/** 邀请评语按钮：白描边 + 圆角底色 + 右侧箭头 */
@Composable
private fun CommentInviteButton(onClick: () -> Unit) {
    // A 360.dp corner radius is larger than half the button's height, so the shape becomes a full
    // pill. The padding is applied last, so the label and arrow sit inside the white border.
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(360.dp))
                .background(colorResource(CoreR.color.recommend_comment_invite_bg))
                .border(
                    1.dp,
                    colorResource(CoreR.color.mainWhite),
                    RoundedCornerShape(360.dp),
                )
                .onClick { onClick() }
                .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.recommend_to_me_more),
            style = titleStyle12Fixed()
                .copy(color = colorResource(CoreR.color.mainWhiteAlways)),
        )
        Spacer(Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.edit_info_comment_arrow),
            contentDescription = null,
        )
    }
}
