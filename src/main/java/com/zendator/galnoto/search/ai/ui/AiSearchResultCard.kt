/*
 * Renders one AI search result as a card. AiSearchResultCard stacks an identity header, a wrapping
 * row of tags, an optional expandable profile excerpt and a footer with a primary button. Keyword
 * matches from the model are grouped by field name: byField and valuesOf pick the ones for profile
 * content, employer and occupation, and highlightWholeWords colours each match. The profile
 * preview starts at the earliest keyword position, found through truncateAroundIndex, and a tap
 * switches it between one line and the full text. The two callbacks are wired only to the avatar
 * and the footer button.
 */
package com.zendator.galnoto.search.ai.ui

import com.zendator.core.ext.netImagePainterWithAvatar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.search.ai.model.AiSearchResultCardUiModel
import com.zendator.galnoto.search.ai.model.AiSearchResultKeywordUiModel
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold

// Drops the text before [index] and marks the cut with a leading ellipsis
fun truncateAroundIndex(
    content: String,
    index: Int
): String {
    // An index of zero or below leaves nothing to drop, and an index at or past the end leaves no
    // text after the cut, so the content comes back unchanged.
    if (content.isEmpty() || index <= 0 || index >= content.length) return content

    // Step back one char so a surrogate pair is not split
    val start = if (content[index].isLowSurrogate()) index - 1 else index
    // Trimming removes the space that usually sits right after the cut, so index 5 in "hello
    // world" also gives "world".
    val result = content.substring(start).trim()
    // If only whitespace follows the cut, the whole content is kept rather than a bare ellipsis.
    // For example, "hello world" at index 6 becomes "...world".
    return if (result.isEmpty()) content else "...$result"
}

/**
 * Returns the receiver with every case-insensitive occurrence of each keyword coloured. Matches
 * come from plain indexOf, so no word-boundary check is made and a keyword inside a longer word is
 * coloured too.
 */
fun String.highlightWholeWords(
    keywords: List<String>,
    highlightColor: Color
): AnnotatedString {
    // With no keywords the text is returned unstyled.
    if (keywords.isEmpty()) {
        return AnnotatedString(this)
    }

    return buildAnnotatedString {
        append(this@highlightWholeWords)

        // Empty keywords are dropped because an empty string matches at every position. Longer
        // keywords go first; since all spans use the same colour, overlapping spans look the same
        // whatever their order.
        keywords
            .filter { it.isNotEmpty() }
            .sortedByDescending { it.length }
            .forEach { keyword ->
                var startIndex = this@highlightWholeWords.indexOf(keyword, ignoreCase = true)

                // The span length is the keyword length, which holds because the case-insensitive
                // match compares the text char by char over a region of that same length.
                while (startIndex >= 0) {
                    addStyle(
                        style = SpanStyle(color = highlightColor),
                        start = startIndex,
                        end = startIndex + keyword.length
                    )
                    // The search resumes one char after the last match rather than after its end,
                    // so overlapping matches are each styled. For example, "aa" in "aaa" is found
                    // at 0 and at 1.
                    startIndex = this@highlightWholeWords.indexOf(keyword, startIndex + 1, ignoreCase = true)
                }
            }
    }
}

/**
 * Keeps the keyword groups whose field equals the given name exactly, in their original order.
 */
fun List<AiSearchResultKeywordUiModel>.byField(field: String): List<AiSearchResultKeywordUiModel> {
    return filter { it.field == field }
}

/**
 * Merges the values of all matching groups, drops empty ones and keeps the first occurrence of
 * each duplicate. This gives the keyword list passed to highlightWholeWords.
 */
fun List<AiSearchResultKeywordUiModel>.valuesOf(field: String): List<String> {
    return byField(field).flatMap { it.values }.filter { it.isNotEmpty() }.distinct()
}

/**
 * Maps the judge code to the label shown at the card's top end. Code 1 and codes 2 and 3 get
 * different labels; any other code gets null, so no label is drawn.
 */
private fun judgeMessageRes(judge: Int): Int? {
    return when (judge) {
        1 -> string.already_send_like
        2, 3 -> string.already_send_super_like
        else -> null
    }
}

/**
 * Shows the profile title and a keyword-highlighted excerpt of the content that the user can tap
 * to expand or collapse.
 */
@Composable
private fun AiSearchResultProfile(
    uid: String,
    title: String,
    content: String,
    keywords: List<AiSearchResultKeywordUiModel>
) {
    val keywordList = keywords.flatMap { it.values }.distinct()
    // Negative positions are clamped to 0, and an empty keyword list also gives 0, which leaves
    // the preview untruncated.
    val minP = keywords.minOfOrNull { it.position.coerceAtLeast(0) } ?: 0
    val tApprox = truncateAroundIndex(content, minP)

    // The keys reset the card to collapsed whenever the result, its content or its keywords
    // change. rememberSaveable keeps the state across configuration changes.
    val expanded = rememberSaveable(uid, content, minP, keywordList.hashCode()) { mutableStateOf(false) }
    // Expandable when the preview was cut or the content spans several lines
    val needsMore = rememberSaveable(uid, content, minP) {
        mutableStateOf(tApprox != content || content.contains('\n'))
    }
    // The card is tappable only when there is more to show or it is already expanded, so a short
    // one-line profile never reacts to taps.
    val ctn = if (expanded.value || needsMore.value) Modifier.onClick { expanded.value = !expanded.value } else Modifier

    val highlightColor = colorResource(color.supplementary_yellow)
    val linkColor = colorResource(color.color_818ede)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(id = color.dialog_bg),
                RoundedCornerShape(8.dp)
            )
            .border(
                width = 0.5.dp,
                color = colorResource(id = color.dialog_bg_3),
                shape = RoundedCornerShape(8.dp)
            )
            .then(ctn)
            .padding(16.dp)
    ) {
        Text(
            text = title,
            style = titleStyle11(),
            color = colorResource(color.color_818ede)
        )
        Spacer(Modifier.height(6.dp))

        if (expanded.value) {
            val hideText = stringResource(string.post_all_words_hide)
            Text(
                text = buildAnnotatedString {
                    // When expanded, the full content is highlighted instead of the truncated
                    // preview, followed by the hide label.
                    append(content.highlightWholeWords(keywordList, highlightColor))
                    append(" ")
                    // The length is captured after the space is appended, so only the hide label
                    // gets the link colour.
                    val hideStart = length
                    append(hideText)
                    addStyle(SpanStyle(color = linkColor), hideStart, length)
                },
                style = titleStyle13(),
                color = colorResource(color.text_subtitle)
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The preview is limited to one ellipsised line. If the layout reports a height
                // overflow, needsMore turns true. Nothing here sets it back to false; only a
                // change in its remember keys resets it.
                Text(
                    modifier = Modifier.weight(1f),
                    text = tApprox.highlightWholeWords(
                        keywords = keywordList,
                        highlightColor = highlightColor
                    ),
                    style = titleStyle13(),
                    color = colorResource(color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { if (it.didOverflowHeight) { needsMore.value = true } }
                )
                // The expand icon and label appear only once truncation, a newline or an overflow
                // has been detected.
                if (needsMore.value) {
                    Spacer(Modifier.width(4.dp))
                    Image(
                        painter = painterResource(drawable.ic_search_result_expandable),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = stringResource(string.ai_search_result_profile_full_text),
                        style = titleStyle13(),
                        color = colorResource(color.color_818ede)
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AiSearchResultTags(tags: List<String>) {
    // Lays the tags out as single-line chips that wrap onto new rows, with 5dp gaps in both
    // directions. An empty list renders an empty row.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        tags.forEach { tag ->
            Text(
                text = tag,
                modifier = Modifier
                    .background(
                        color = colorResource(id = color.dialog_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(
                        width = 0.5.dp,
                        color = colorResource(id = color.dialog_bg_3),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        horizontal = 15.dp,
                        vertical = 5.dp
                    ),
                style = titleStyle11(),
                color = colorResource(color.text_subtitle),
                maxLines = 1
            )
        }
    }
}

/**
 * Public entry point for one result card. The bottom padding is small because the footer reserves
 * its own fixed 67dp height.
 */
@Composable
fun AiSearchResultCard(
    state: AiSearchResultCardUiModel,
    onAvatarClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .shadowWithColor(
                10.dp,
                24.5.dp,
                colorResource(color.color_eaeaf0)
            )
            .background(
                color = colorResource(id = color.dialog_white_bg),
                shape = RoundedCornerShape(24.5.dp)
            )
            .border(
                width = 0.5.dp,
                color = colorResource(id = color.color_eaeaf0),
                shape = RoundedCornerShape(24.5.dp)
            )
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 7.dp)
    ) {
        AiSearchResultIdentity(
            item = state,
            onAvatarClick = onAvatarClick
        )
        Spacer(Modifier.height(12.dp))
        AiSearchResultTags(tags = state.profileTags)
        // The profile block and its spacer are skipped unless both the title and the content are
        // present and non-empty. Only keywords with the field "profileContent" are passed to it.
        if (!state.profileTitle.isNullOrEmpty() && !state.profileContent.isNullOrEmpty()) {
            Spacer(Modifier.height(16.dp))
            AiSearchResultProfile(
                uid = state.uid,
                title = state.profileTitle,
                content = state.profileContent,
                keywords = state.keywords.byField("profileContent")
            )
        }
        AiSearchResultCardFooter(
            item = state,
            onPrimaryAction = onPrimaryClick
        )
    }
}

/**
 * Fixed-height footer. An optional special tag sits at the left and the primary action button at
 * the right.
 */
@Composable
private fun AiSearchResultCardFooter(
    item: AiSearchResultCardUiModel,
    onPrimaryAction: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(67.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The tag row is drawn only for a non-null, non-empty tag, preceded by a small yellow dot.
        item.specialTag.takeIf { !it.isNullOrEmpty() }?.let { tag ->
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .background(
                            color = colorResource(color.supplementary_yellow),
                            shape = CircleShape
                        )
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = tag,
                    style = titleStyle11(),
                    color = colorResource(color.supplementary_yellow)
                )
            }
        }
        // The whole 112 by 51dp area, including the decorative background image, takes the primary
        // click, not just the inner pill.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(112.dp, 51.dp)
                .onClick(onPrimaryAction),
            contentAlignment = Alignment.Center
        ) {
            // FillBounds stretches the background image to the exact box size, whatever its aspect
            // ratio.
            Image(
                painter = painterResource(id = drawable.ic_search_result_btn_bg),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            Box(
                modifier = Modifier
                    .size(87.dp, 29.dp)
                    .background(
                        color = colorResource(id = color.ai_search_result_unlock_button),
                        shape = CircleShape
                    )
                    .border(
                        width = 2.dp,
                        color = colorResource(id = color.dialog_white_bg),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Unlocked results show a fixed label. Otherwise the unlock label is formatted
                // with unlockTargetText.
                Text(
                    text = if (item.unlock) {
                        stringResource(id = string.message_post_show)
                    } else {
                        stringResource(id = string.unlock_he_or_she, item.unlockTargetText)
                    },
                    style = titleStyle11Bold(),
                    color = colorResource(id = color.mainWhiteAlways)
                )
            }
        }
    }
}

/**
 * Header row with the clickable avatar and the age, education and job lines. The judge label is
 * overlaid at the top end of the same Box, so it draws over the row rather than taking space in
 * it.
 */
@Composable
private fun AiSearchResultIdentity(
    item: AiSearchResultCardUiModel,
    onAvatarClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(63.dp)
                    .onClick(onAvatarClick),
                contentAlignment = Alignment.TopStart
            ) {
                // The third painter argument is 0 for unlocked results and 5 otherwise.
                Image(
                    painter = netImagePainterWithAvatar(item.avatar, item.gender, if (item.unlock) 0 else 5),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(11.dp)),
                    contentScale = ContentScale.Crop
                )
                // The face-verified badge is a 21dp white circle pinned to the avatar's bottom-end
                // corner.
                if (item.showFaceVerified) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(21.dp)
                            .background(
                                colorResource(id = color.mainWhite),
                                shape = CircleShape
                            )
                            .padding(2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = drawable.icon_certified),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }

            Spacer(Modifier.width(15.dp))

            // The 10dp top padding applies only when both employer and occupation are empty. That
            // is exactly the case in which AiSearchResultJobLine draws nothing, so the text column
            // sits lower to make up for the missing line.
            val firstRowTopSpacingDp = if (item.employer.isNullOrEmpty()) {
                if (item.occupation.isNullOrEmpty()) 10 else 0
            } else 0
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = firstRowTopSpacingDp.dp)
            ) {
                // When an active status is present, it is shown in one format string together with
                // the age; otherwise only the age is shown.
                Text(
                    text = if (!item.active.isNullOrEmpty()) {
                        stringResource(id = string.age_and_online_status, item.age, item.active)
                    } else {
                        stringResource(id = string.age_format, item.age)
                    },
                    style = titleStyle13Bold(),
                    color = colorResource(color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(4.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A non-filling weight lets a long education text shrink and ellipsise, so the
                    // badge stays visible without being pushed to the far end.
                    Text(
                        modifier = Modifier.weight(1f, false),
                        text = item.education,
                        style = titleStyle13Bold(),
                        color = colorResource(color.text_subtitle),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    if (item.showEducationVerified) {
                        Spacer(Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = drawable.ic_search_result_certified),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }
                AiSearchResultJobLine(item = item)
            }
        }
        // The label is shown only when judgeMessageRes returns a resource.
        judgeMessageRes(item.judge)?.let { resId ->
            Text(
                text = stringResource(id = resId),
                modifier = Modifier.align(Alignment.TopEnd),
                style = titleStyle10(),
                color = colorResource(id = color.ai_search_result_liked_text)
            )
        }
    }
}

/**
 * Renders the employer and occupation line with their own keyword highlights, preceded by a 4dp
 * spacer.
 */
@Composable
private fun AiSearchResultJobLine(
    item: AiSearchResultCardUiModel
) {
    val hasEmployer = !item.employer.isNullOrEmpty()
    val hasOccupation = !item.occupation.isNullOrEmpty()
    // The early return skips the spacer as well, which is why the identity column adds top padding
    // in this same case.
    if (!hasEmployer && !hasOccupation) {
        return
    }

    val highlightColor = colorResource(id = color.supplementary_yellow)
    // Each text is highlighted only with keywords matched in its own field.
    val employerKeywords = item.keywords.valuesOf("employer")
    val occupationKeywords = item.keywords.valuesOf("occupation")

    Spacer(Modifier.height(4.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The employer is capped at 94dp so the occupation keeps room in the row.
        if (!item.employer.isNullOrEmpty()) {
            Text(
                text = item.employer.highlightWholeWords(
                    keywords = employerKeywords,
                    highlightColor = highlightColor
                ),
                modifier = Modifier.widthIn(max = 94.dp),
                style = titleStyle13Bold(),
                color = colorResource(color.text_subtitle),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The job-verified badge follows the employer slot and is shown even when there is no
        // employer.
        if (item.showJobVerified) {
            Spacer(Modifier.width(4.dp))
            Image(
                painter = painterResource(id = drawable.ic_search_result_certified),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
        if (!item.occupation.isNullOrEmpty()) {
            if (hasEmployer) {
                Spacer(Modifier.width(4.dp))
            }
            // With an employer present, the occupation gets a "· " separator. Highlighting
            // searches the combined string, so the prefix does not shift the match offsets. The
            // weight gives the occupation the rest of the row.
            Text(
                text = (if (hasEmployer) {
                    "· " + item.occupation
                } else {
                    item.occupation
                }).highlightWholeWords(
                    keywords = occupationKeywords,
                    highlightColor = highlightColor
                ),
                modifier = Modifier.weight(1f),
                style = titleStyle13Bold(),
                color = colorResource(color.text_subtitle),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
