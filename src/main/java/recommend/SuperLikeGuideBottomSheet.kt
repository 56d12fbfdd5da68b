/*
 * Builds a Compose bottom sheet that introduces the super like. It shows an avatar illustration
 * with a badge, a title and a description, a preview link and a send button. The public composable
 * resolves every string first and feeds the formatted gender text into both the title and the
 * description. It hands the artwork to SuperLikeGuidePhoto and the link row to
 * SuperLikeGuidePreviewButton, and uses highlightText to tint one phrase of each text in the
 * accent color. The sheet holds no state beyond remembered values, and every user action leaves
 * through the three callbacks.
 */
package recommend

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kd.AvatarImage
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import bottomview.bottomViewPrimaryButton
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.format.GenderFormatter
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle21Bold

/**
 * Size of the whole illustration box; the offsets inside SuperLikeGuidePhoto are fixed dp
 * positions measured against these bounds.
 */
private val PhotoWidth = 207.dp

private val PhotoHeight = 140.dp

/**
 * Size of the gradient-framed avatar, not of the 38dp round badge. At offset (56, 27) the frame
 * spans x 56–158dp and y 27–137dp, which keeps it inside the 207×140 box.
 */
private val BadgeWidth = 102.dp

private val BadgeHeight = 110.dp

/**
 * The sheet is laid out top to bottom as three blocks: the photo, then the texts, then the
 * actions. onClose is handed to the standard close-screen wrapper.
 */
@Composable
fun SuperLikeGuideBottomSheet(
    avatarUrl: String,
    gender: Int,
    onClose: () -> Unit,
    onPreviewClick: () -> Unit,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on gender, so the formatter runs again only when the gender code changes, not on every
    // recomposition.
    val genderText = remember(gender) {
        GenderFormatter.format(gender)
    }
    val accentColor = colorResource(R.color.super_like_guide_accent)
    // The title and description resources take the gender text as a format argument. Their
    // highlight resources take none, so each highlight must match the formatted wording literally
    // to be tinted.
    val title = stringResource(
        ComposeUiR.string.super_like_guide_bottom_sheet_title,
        genderText,
    )
    val titleHighlight = stringResource(
        ComposeUiR.string.super_like_guide_bottom_sheet_title_highlight,
    )
    val description = stringResource(
        ComposeUiR.string.super_like_guide_bottom_sheet_description,
        genderText,
    )
    val descriptionHighlight = stringResource(
        ComposeUiR.string.super_like_guide_bottom_sheet_description_highlight,
    )

    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        bgColor = R.color.dialog_white_bg,
        onClose = onClose,
    ) {
        BottomViewContentArea {
            SuperLikeGuidePhoto(
                avatarUrl = avatarUrl,
                gender = gender,
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Keyed on the resolved strings and the color, so the styled text is rebuilt when a
            // locale or configuration change alters any of them. If the highlight phrase does not
            // occur in the title, the title is shown with no accent.
            val titleText = remember(title, titleHighlight, accentColor) {
                highlightText(
                    text = title,
                    highlight = titleHighlight,
                    color = accentColor,
                )
            }
            Text(
                text = titleText,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.text_title),
                textAlign = TextAlign.Center,
                style = titleStyle21Bold(),
            )

            val descriptionText = remember(
                description,
                descriptionHighlight,
                accentColor,
            ) {
                highlightText(
                    text = description,
                    highlight = descriptionHighlight,
                    color = accentColor,
                )
            }
            Text(
                text = descriptionText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                color = colorResource(R.color.text_title),
                textAlign = TextAlign.Center,
                style = titleStyle14(),
            )
        }

        // The preview link sits above the send button, with a fixed 25dp gap between them.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SuperLikeGuidePreviewButton(
                onClick = onPreviewClick,
            )

            Spacer(modifier = Modifier.height(25.dp))

            // enabled is fixed to true, so the send action is always available once the sheet is
            // shown.
            bottomViewPrimaryButton(
                text = stringResource(
                    ComposeUiR.string.super_like_guide_bottom_sheet_send,
                ),
                onClick = onSendClick,
                enabled = true,
            )
        }
    }
}

@Composable
private fun SuperLikeGuidePhoto(
    avatarUrl: String,
    gender: Int,
    modifier: Modifier = Modifier,
) {
    // The 16dp outer radius is drawn by the gradient background. The avatar inside is clipped at
    // 13dp, which is 16 minus the 3dp padding, so the inner and outer curves stay concentric.
    val photoShape = RoundedCornerShape(16.dp)
    val photoBorderBrush = Brush.verticalGradient(
        listOf(
            colorResource(
                R.color.super_like_guide_avatar_border_start,
            ),
            colorResource(
                R.color.super_like_guide_avatar_border_end,
            ),
        ),
    )

    Box(
        modifier = modifier.size(
            width = PhotoWidth,
            height = PhotoHeight,
        ),
    ) {
        // FillBounds stretches the background artwork to exactly 207×140dp, ignoring its own
        // aspect ratio.
        Image(
            painter = painterResource(
                id = ComposeUiR.drawable.superlike_spot_bg,
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Avatar framed by a gradient border, placed over the background artwork
        Box(
            modifier = Modifier
                .offset(
                    x = 56.dp,
                    y = 27.dp,
                )
                .size(
                    width = BadgeWidth,
                    height = BadgeHeight,
                )
                .background(
                    brush = photoBorderBrush,
                    shape = photoShape,
                )
                .padding(3.dp),
        ) {
            // The gradient is painted behind the 3dp padding, so only a 3dp ring of it shows as
            // the border. The avatar fills the remaining 96×104dp.
            AvatarImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(13.dp)),
                avatarUrl = avatarUrl,
                gender = gender,
            )
        }

        // Round super like badge at the avatar's corner
        Box(
            modifier = Modifier
                .offset(
                    x = 125.75.dp,
                    y = 20.dp,
                )
                .size(38.dp)
                .background(
                    color = colorResource(R.color.mainWhite),
                    shape = CircleShape,
                )
                .padding(2.dp),
        ) {
            // The white circle behind 2dp of padding leaves a thin white ring around the 34dp
            // icon. The circle spans x 125.75–163.75dp, so it overlaps the frame's top-right
            // corner at x 158dp.
            Image(
                painter = painterResource(
                    id = com.zendator.galnoto.composeui.R.drawable.recommend_ctrl_super,
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

@Composable
private fun SuperLikeGuidePreviewButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row height of 22dp matches the text's 22sp line height, so the icon and the label center
    // on the same line. The whole row, icon included, is the click target.
    Row(
        modifier = modifier
            .height(22.dp)
            .onClick(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(
                id = com.zendator.galnoto.composeui.R.drawable.recommend_super_like_message_video,
            ),
            contentDescription = null,
            modifier = Modifier.size(
                13.dp,
            ),
        )
        Spacer(
            modifier = Modifier.width(
                6.dp,
            ),
        )
        Text(
            text = stringResource(
                com.zendator.galnoto.composeui.R.string.quiet_super_like_window_message_video,
            ),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle14().copy(lineHeight = 22.sp),
        )
    }
}

// Colors the first occurrence of [highlight] within [text].
private fun highlightText(
    text: String,
    highlight: String,
    color: Color,
): AnnotatedString {
    // The full text is appended first, and only then is a span laid over it. Example: text "Send
    // to her now" with highlight "her" gives indexOf 8, so characters 8 to 11 get the color. Only
    // the first occurrence is styled, and an index of -1 leaves the text plain.
    return buildAnnotatedString {
        append(text)
        val startIndex = text.indexOf(highlight)
        if (startIndex >= 0) {
            addStyle(
                style = SpanStyle(color = color),
                start = startIndex,
                end = startIndex + highlight.length,
            )
        }
    }
}
