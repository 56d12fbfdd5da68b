/*
 * Two verification screens are built on ImportantViewWithCloseScreen, each with a scrolling text
 * column in the content slot and its buttons in the bottom slot. CertifyFirstGuideScreen also
 * fills the top slot with an avatar and a badge, and isChat picks the title, description and
 * badge. CertifyGestureScreen shows a description whose second part is a clickable link, plus a
 * note chosen by isChat. Neither screen holds state; every tap reaches the caller through the
 * onConfirm, onClose or onAgreement callbacks.
 */
package user.verify.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import app.notification.dialog.ImportantViewPrimaryButton
import app.notification.dialog.ImportantViewTextButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle20Bold
import kd.AvatarImage
import us.buildAnnotatedString as buildStringWithFormat

/**
 * Only the chat title and the chat badge text use pronoun; the non-chat branch never reads it. The
 * modifier parameter is applied only to the outer screen, and each inner slot starts from a fresh
 * Modifier.
 */
@Composable
fun CertifyFirstGuideScreen(
    avatarUrl: String?,
    avatarSize: Int,
    isChat: Boolean,
    pronoun: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The content column scrolls on its own, so long translated text stays reachable without
    // affecting the top or bottom slots.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = if (isChat) {
                        // pronoun fills the placeholder in the chat title; the non-chat title is
                        // resolved with no format arguments.
                        stringResource(ComposeR.string.certify_first_guide_title_chat, pronoun)
                    } else {
                        stringResource(ComposeR.string.certify_first_guide_title)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    style = titleStyle20Bold(),
                    textAlign = TextAlign.Center
                )

                // The resource id is chosen by isChat first and then resolved in a single
                // stringResource call.
                Text(
                    text = stringResource(
                        if (isChat) ComposeR.string.certify_first_guide_desc_chat
                        else ComposeR.string.certify_first_guide_desc
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    style = importantViewBodyStyle(),
                    textAlign = TextAlign.Center
                )
            }
        },
        bottomContent = {
            // 확인 버튼
            ImportantViewPrimaryButton(
                text = stringResource(ComposeR.string.certify_first_guide_btn),
                onClick = onConfirm
            )
        },
        modifier = modifier,
        topContent = {
            Box(
                modifier = Modifier.size(130.dp)
            ) {
                // The avatar fills the 130dp box and is clipped to 16dp corners; the chat strip
                // below uses the same 16dp radius on its bottom corners so its edges follow the
                // image.
                AvatarImage(
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(16.dp)),
                    avatarUrl,
                    avatarSize
                )

                // In chat mode a translucent strip with an icon and text spans the avatar's bottom
                // edge; otherwise a single 36dp icon sits in the bottom-end corner.
                if (isChat) {
                    // Clipping comes before background so the black60 fill is cut to the rounded
                    // corners instead of spilling past them; heightIn sets only a 34dp minimum, so
                    // the strip can grow taller if the text wraps.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                            .background(colorResource(R.color.black60))
                            .heightIn(min = 34.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // contentDescription is null, so accessibility services skip the icon and
                        // the text beside it carries the meaning.
                        Image(
                            painter = painterResource(ComposeR.drawable.ic_certify_first_guide_avatar_tip_certified),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )

                        // mainWhiteAlways keeps the text light against the dark black60 strip.
                        Text(
                            text = stringResource(
                                ComposeR.string.certify_first_guide_certified,
                                pronoun
                            ),
                            modifier = Modifier.padding(start = 8.dp),
                            color = colorResource(R.color.mainWhiteAlways),
                            style = titleStyle15()
                        )
                    }
                } else {
                    Image(
                        painter = painterResource(ComposeR.drawable.ic_certify_first_guide_avatar_tip_unknown),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(36.dp)
                    )
                }
            }
        }
    )
}

@Composable
fun CertifyGestureScreen(
    isChat: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    onAgreement: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors and strings are resolved here because the buildAnnotatedString builder lambda is not
    // composable, so colorResource and stringResource cannot be called inside it.
    val mainNewPurple = colorResource(R.color.main_new_purple)
    // The tag only labels the link annotation; the click is handled by linkInteractionListener,
    // which does not read the tag.
    val agreementAnnotationTag = "agreement"
    val certifyGestureDescAgreementOne = stringResource(ComposeR.string.certify_gesture_desc_one)
    val certifyGestureDescAgreementTwo = stringResource(ComposeR.string.certify_gesture_desc_two)

    ImportantViewWithCloseScreen(
        onClose = onClose,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = stringResource(ComposeR.string.certify_gesture_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = titleStyle20Bold(),
                    textAlign = TextAlign.Center
                )

                // The result is the first string as plain text followed by the second string as a
                // purple underlined link, so only a tap on the second part calls onAgreement.
                val agreementDesc = buildAnnotatedString {
                    append(certifyGestureDescAgreementOne)
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = agreementAnnotationTag,
                            styles = TextLinkStyles(
                                SpanStyle(color = mainNewPurple, textDecoration = TextDecoration.Underline)
                            ),
                            linkInteractionListener = { onAgreement() }
                        )
                    ) {
                        append(certifyGestureDescAgreementTwo)
                    }
                }

                // No textAlign is set here, so this text keeps the default start alignment, unlike
                // the centered title.
                Text(
                    text = agreementDesc,
                    modifier = Modifier.padding(top = 10.dp),
                    style = importantViewBodyStyle()
                )

                // The chat or non-chat resource id is passed together with the color_ea593a color
                // to the imported buildStringWithFormat helper, which builds the text shown.
                Text(
                    text = buildStringWithFormat(
                        if (isChat) ComposeR.string.certify_gesture_desc_three
                        else ComposeR.string.certify_gesture_desc_four,
                        colorResource(R.color.color_ea593a),
                    ),
                    modifier = Modifier.padding(top = 12.dp),
                    style = importantViewBodyStyle(),
                )
            }
        },
        bottomContent = {
            // 확인 버튼
            ImportantViewPrimaryButton(
                text = stringResource(ComposeR.string.certify_gesture_ready),
                onClick = onConfirm
            )

            // 뒤로가기 버튼
            ImportantViewTextButton(
                text = stringResource(ComposeR.string.certify_gesture_close),
                onClick = onClose
            )
        },
        modifier = modifier
    )
}
