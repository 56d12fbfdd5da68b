/*
 * Builds the Compose dialog screens used during verification: a first-time certification guide, an
 * agreement and readiness prompt, an education confirmation and a document-sample confirmation.
 * Each screen passes slots to ImportantViewWithCloseScreen: `textContent` for the scrollable text,
 * `buttonContent` for the actions and, where there is one, `headerContent` for the picture above.
 * The screens keep no state of their own beyond scroll positions. Every user action goes straight
 * to a lambda the caller supplies. The preview functions wrap each screen in
 * ImportantViewRootScreen with fixed sample arguments, so each variant renders at a 375×812 dp
 * size.
 */
package com.zendator.galnoto.user.verify.ui

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewTextButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.window.importantWindowAnnotatedString

/*                 实人认证 · 首次引导               */
@Composable
fun CertifyFirstGuideScreen(
    avatar: String,
    gender: Int,
    fromChat: Boolean,
    pronoun: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The `fromChat` flag drives three choices together: the title text, the description text and
    // which badge is drawn over the avatar in the header. `pronoun` is only used in the chat
    // branches, so it can be empty when `fromChat` is false.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the chat title takes `pronoun` as a format argument. The plain title is
                // looked up with no arguments, so any `pronoun` value is ignored there.
                Text(
                    text = if (fromChat) stringResource(
                        R.string.certify_first_guide_title_chat,
                        pronoun
                    ) else stringResource(R.string.certify_first_guide_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )
                // The `if` picks the resource id first, so a single `stringResource` call serves
                // both cases.
                Text(
                    text = stringResource(
                        if (fromChat) R.string.certify_first_guide_desc_chat
                        else R.string.certify_first_guide_desc
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = importantViewBodyStyle()
                )
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.certify_first_guide_btn),
                onClick = onConfirm
            )
        },
        headerContent = {
            Box(
                modifier = Modifier.size(130.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The avatar fills the 130 dp box and is clipped to 16 dp corners. `gender` is
                // passed through to AvatarImage unchanged.
                AvatarImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(16.dp)),
                    url = avatar,
                    gender = gender
                )
                // Outside chat, a 36 dp icon is pinned to the bottom-end corner and overlaps the
                // avatar.
                if (!fromChat) {
                    Image(
                        painter = painterResource(R.drawable.ic_certify_first_guide_avatar_tip_unknown),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(36.dp)
                    )
                } else {
                    // In chat, a full-width strip covers the bottom of the avatar. Only its bottom
                    // corners are rounded, to 16 dp, so it matches the avatar's clip. The clip
                    // comes before the background, so the translucent fill stays inside the
                    // rounded shape. Because `heightIn` sets only a minimum of 34 dp, the strip
                    // can grow if the text wraps.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .clip(
                                RoundedCornerShape(
                                    bottomStart = 16.dp,
                                    bottomEnd = 16.dp
                                )
                            )
                            .background(colorResource(com.zendator.core.ui.R.color.black60))
                            .heightIn(min = 34.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 22 dp icon sits left of the text, and the text keeps an 8 dp start
                        // gap from it. Both are centred horizontally and vertically in the strip.
                        Image(
                            painter = painterResource(R.drawable.ic_certify_first_guide_avatar_tip_certified),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp)
                        )
                        // The text uses the always-white colour so it stays readable on the dark
                        // strip in both light and dark themes.
                        Text(
                            text = stringResource(
                                R.string.certify_first_guide_certified,
                                pronoun
                            ),
                            modifier = Modifier.padding(start = 8.dp),
                            color = colorResource(com.zendator.core.ui.R.color.mainWhiteAlways),
                            style = titleStyle15()
                        )
                    }
                }
            }
        }
    )
}

@Preview(
    name = "首次认证",
    widthDp = 375,
    heightDp = 812
)
@Preview(
    name = "首次认证 · 深色",
    widthDp = 375,
    heightDp = 812,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
private fun CertifyFirstGuidePreview() {
    // Empty avatar URL and pronoun with gender 0 and `fromChat` false, so only the corner-badge
    // layout is shown.
    ImportantViewRootScreen(Modifier) { CertifyFirstGuideScreen("", 0, false, "", {}, {} ) }
}


@Preview(
    name = "聊天认证",
    widthDp = 375,
    heightDp = 812
)
@Composable
private fun CertifyFirstChatGuidePreview() {
    // `fromChat` is true here, so the bottom strip and the chat strings render, with an empty
    // pronoun filled in.
    ImportantViewRootScreen(Modifier) { CertifyFirstGuideScreen("", 0, true, "", {}, {} ) }
}

/*                 实人认证 · 协议确认               */

@Composable
fun CertifyGestureScreen(
    failed: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    onAgreement: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The colour and both strings are read here, during composition, because `stringResource` and
    // `colorResource` are composable. The `buildAnnotatedString` builder is not a composable
    // scope, so they cannot be called inside it.
    val primaryColor = colorResource(com.zendator.core.ui.R.color.main_new_purple)
    val descOne = stringResource(R.string.certify_gesture_desc_one)
    val descTwo = stringResource(R.string.certify_gesture_desc_two)
    // Despite its name, the result holds both parts: `descOne` as plain text, followed by
    // `descTwo` styled and clickable.
    val annotatedDescTwo = buildAnnotatedString {
        append(descOne)
        // A clickable annotation, not a URL link: tapping calls `onAgreement` and nothing is
        // opened by the text itself.
        withLink(
            LinkAnnotation.Clickable(
                tag = "agreement",
                styles = TextLinkStyles(
                    SpanStyle(color = primaryColor, textDecoration = TextDecoration.Underline)
                ),
                linkInteractionListener = LinkInteractionListener { onAgreement.invoke() }
            )
        ) {
            // Only `descTwo` is appended inside `withLink`, so only it gets the underline, the
            // purple colour and the tap handler.
            append(descTwo)
        }
    }
    // Both the close control of the window and the secondary text button call `onClose`, so the
    // caller sees the two exits as the same action.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is centred across the full width, while the body texts below keep the
                // start alignment of the column.
                Text(
                    text = stringResource(R.string.certify_gesture_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )
                // This text has no `fillMaxWidth` or `textAlign`, so it sizes to its content and
                // sits at the start of the column.
                Text(
                    text = annotatedDescTwo,
                    modifier = Modifier.padding(top = 10.dp),
                    style = importantViewBodyStyle()
                )
                // `failed` only swaps the resource id between desc_three and desc_four. The
                // highlight colour is passed along, and `emptyArray()` supplies no format
                // arguments.
                Text(
                    text = importantWindowAnnotatedString(
                        if (failed) R.string.certify_gesture_desc_three
                        else R.string.certify_gesture_desc_four,
                        color = colorResource(com.zendator.core.ui.R.color.color_ea593a),
                        formatArgs = emptyArray()
                    ),
                    modifier = Modifier.padding(top = 12.dp),
                    style = importantViewBodyStyle()
                )
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.certify_gesture_ready),
                onClick = onConfirm
            )
            ImportantViewTextButton(
                text = stringResource(R.string.certify_gesture_close),
                onClick = onClose
            )
        }
    )
}

/**
 * Preview of the normal case, with `failed` false.
 */
@Preview(
    name = "认证协议",
    widthDp = 375,
    heightDp = 812
)
@Composable
private fun CertifyGesturePreview() {
    ImportantViewRootScreen(Modifier) { CertifyGestureScreen(false, {}, {}, {}) }
}

/**
 * Dark-mode preview of the failed case, with `failed` true.
 */
@Preview(
    name = "认证失败 · 深色",
    widthDp = 375,
    heightDp = 812,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun CertifyGestureFailedPreview() {
    // The three no-op lambdas map to `onConfirm`, `onClose` and `onAgreement` in that order.
    ImportantViewRootScreen(Modifier) { CertifyGestureScreen(true, {}, {}, {}) }
}


@Composable
fun VerifyEducationConfirmScreen(
    school: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shows `school` as the title above a fixed explanatory text. The dual buttons map the primary
    // action to `onConfirm` and the secondary one to `onClose`.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The school name is shown verbatim and centred. A long name wraps, and the
                // surrounding column scrolls if it overflows.
                Text(
                    text = school,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )

                // The same annotated-string helper as the agreement prompt, called with the
                // highlight colour and no format arguments. This body is centred, unlike the
                // agreement texts.
                Text(
                    text = importantWindowAnnotatedString(
                        R.string.verify_education_do_window_content,
                        color = colorResource(com.zendator.core.ui.R.color.color_ea593a),
                        formatArgs = emptyArray(),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = importantViewBodyStyle()
                )

            }
        },
        buttonContent = {
            ImportantViewDualButtons(
                primaryText = stringResource(R.string.verify_education_do_window_sure),
                secondaryText = stringResource(R.string.verify_education_do_window_cancel),
                onPrimaryClick = onConfirm,
                onSecondaryClick = onClose
            )
        }
    )
}


@Preview(
    name = "学历确认 · 长学校名",
    widthDp = 375,
    heightDp = 812
)
@Composable
private fun VerifyEducationPreview() {
    ImportantViewRootScreen(Modifier) {
        // The long, repeated school name exercises wrapping of the title.
        VerifyEducationConfirmScreen(
            "北京师范大学 · 理科试验班类 · 理科试验班类",
            {},
            {}
        )
    }
}

@Composable
fun VerifyDocumentConfirmScreen(
    @DrawableRes sampleRes: Int,
    @StringRes titleRes: Int,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The header shows the sample image given by `sampleRes`, bounded to at most 258×180 dp.
    // ContentScale.Fit keeps its aspect ratio within those bounds: a 400×200 image scales by
    // min(258/400, 180/200) = 0.645 to about 258×129. The title comes from `titleRes` through the
    // helper, with purple highlighting, and the scroll modifier is applied directly to that single
    // Text.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier,
        textContent = {
            Text(
                text = importantWindowAnnotatedString(
                    titleRes,
                    color = colorResource(com.zendator.core.ui.R.color.main_new_purple),
                    formatArgs = emptyArray()
                ),
                textAlign = TextAlign.Center,
                style = titleStyle20Bold(),
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            )
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.verify_education_confirm_clear),
                onClick = onConfirm
            )
            ImportantViewTextButton(
                text = stringResource(R.string.cancel_text),
                onClick = onClose
            )
        },
        headerContent = {
            Image(
                painter = painterResource(sampleRes),
                contentDescription = null,
                modifier = Modifier
                    .widthIn(max = 258.dp)
                    .heightIn(max = 180.dp),
                contentScale = ContentScale.Fit
            )
        }
    )
}


/**
 * Preview with the certificate sample and its matching title string.
 */
@Preview(
    name = "证书确认",
    widthDp = 375,
    heightDp = 812
)
@Composable
private fun VerifyDocumentPreview() {
    ImportantViewRootScreen(Modifier) {
        VerifyDocumentConfirmScreen(
            R.drawable.ic_certificate,
            R.string.verify_edu_img_bottom,
            {},
            {}
        )
    }
}

/**
 * Dark-mode preview using a second image and title pair, checking that the same layout holds for
 * other resources.
 */
@Preview(
    name = "社保证明确认 · 深色",
    widthDp = 375,
    heightDp = 812,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
private fun VerifyCompanyDocumentPreview() {
    ImportantViewRootScreen(Modifier) {
        VerifyDocumentConfirmScreen(
            R.drawable.ic_company_social,
            R.string.verify_company_img_bottom,
            {},
            {}
        )
    }
}
