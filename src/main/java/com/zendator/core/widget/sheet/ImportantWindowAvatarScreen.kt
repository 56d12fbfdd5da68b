/*
 * Builds a modal-style Compose window that shows a tappable avatar, a centered title, an optional
 * description and a primary button with an optional text button, all placed into the slots of
 * ImportantViewWithCloseScreen. The screen reads its text from an ImportantWindowAvatarConfig and
 * its image from a ProfileAvatar. Blank or null optional strings hide their parts. Each callback
 * goes straight to the avatar tap, primary button, help button or close action.
 * ImportantWindowAvatarSection draws the avatar with a dark label strip along its bottom edge when
 * a tag is given, and two previews render the screen with long text and with resource strings.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar

/**
 * 头像+标题+描述+按钮样式的 ConfirmWindow.
 */
@Composable
fun ImportantWindowAvatarScreen(
    modifier: Modifier,
    profileAvatar: ProfileAvatar,
    config: ImportantWindowAvatarConfig,
    onAvatarClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onHelpTextClick: (() -> Unit)? = null,
    onClose: () -> Unit
) {
    // The body column scrolls vertically, so a long title or description scrolls within the space
    // it is given. The primary and help buttons sit in buttonContent and the avatar in headerContent,
    // so they stay out of that scrolling column.
    ImportantViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // 标题
                Text(
                    text = config.title,
                    style = titleStyle20Bold(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                // The description is shown only when it is neither null nor blank, so a desc of "
                // " leaves the title alone with no 10dp gap below it.
                if (!config.desc.isNullOrBlank()) {
                    Text(
                        text = config.desc,
                        style = importantViewBodyStyle(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        },
        // 底部：主按钮 + 文字按钮
        buttonContent = {
            ImportantViewPrimaryButton(
                text = config.primaryButtonText,
                onClick = onPrimaryClick
            )
            if (!config.helpText.isNullOrBlank()) {
                // This button appears only when helpText has visible text. Because onHelpTextClick
                // is nullable and called with ?.invoke, a screen given helpText but no handler
                // still shows the button, and tapping it does nothing.
                ImportantViewTextButton(
                    text = config.helpText,
                    onClick = {
                        onHelpTextClick?.invoke()
                    }
                )
            }
        },
        headerContent = {
            ImportantWindowAvatarSection(
                imageUrl = profileAvatar,
                tag = config.viewProfile,
                onClick = onAvatarClick
            )
        }
    )
}

@Preview(
    name = "头像弹窗 · 长文案",
    widthDp = 375,
    heightDp = 812,
)
@Preview(
    name = "头像弹窗 · 小屏大字体",
    widthDp = 320,
    heightDp = 480,
    fontScale = 2f
)
@Composable
private fun ImportantWindowAvatarOverflowPreview() {
    // ImportantViewRootScreen passes a Modifier into its content lambda, and that value is handed
    // on as the screen's modifier, so the root decides where the window sits.
    ImportantViewRootScreen(Modifier) {
        ImportantWindowAvatarScreen(
            modifier = it,
            profileAvatar = ProfileAvatar(avatar = null, gender = 0),
            config = ImportantWindowAvatarConfig(
                title = "A very important message that must stay readable even with a lot of text and larger accessibility text scale",
                desc = "This avatar popup used to allow the description content to render outside of the fixed host area. After the fix, the content stays inside and the long body scrolls properly.",
                primaryButtonText = "Primary button with a fairly long label that still needs room on a small screen",
                viewProfile = "Profile",
                helpText = "Learn more about why this window must stay within the provided area even when content grows"
            ),
            onAvatarClick = {},
            onPrimaryClick = {},
            onHelpTextClick = {},
            onClose = {}
        )
    }
}

/**
 * This preview is pinned to light mode and drawn with a background at phone size.
 */
@Preview(widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Composable
private fun ImportantWindowAvatarScreenPreview() {
    // The Box fills the preview and paints the window background colour. Its TopStart default is
    // overridden for the screen by Modifier.align(Alignment.Center) below, which centers the
    // window.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart,
    ) {
        val avatar = ProfileAvatar(avatar = null, gender = 0)
        // Title, description and button label come from string resources, while viewProfile and
        // helpText are given as literals. Both optional parts are therefore non-blank, so the
        // avatar tag and the help button both show.
        val config = ImportantWindowAvatarConfig(
            title = stringResource(R.string.important_window_super_like_title),
            desc = stringResource(R.string.important_window_super_like_desc),
            primaryButtonText = stringResource(R.string.important_window_send_now),
            viewProfile = "查看资料",
            helpText = "需要看看"
        )
        ImportantWindowAvatarScreen(
            modifier = Modifier.align(Alignment.Center),
            profileAvatar = avatar,
            config = config,
            onAvatarClick = {},
            onPrimaryClick = {},
            onHelpTextClick = {},
            onClose = {},
        )
    }
}


/**
 * Draws the avatar header. The imageUrl parameter carries the whole ProfileAvatar, whose avatar
 * and gender are both passed to AvatarImage. When tag is non-blank, it is drawn over the bottom of
 * the image.
 */
@Composable
private fun ImportantWindowAvatarSection(
    imageUrl: ProfileAvatar,
    tag: String?,
    onClick: () -> Unit,
) {
    // The outer 130dp box is clipped to 16dp rounded corners, and that clip shapes both the image
    // and the tag strip drawn inside it. The click handler covers the whole box.
    Box(
        modifier = Modifier
            .size(130.dp)
            .clip(RoundedCornerShape(16.dp))
            .onClick(onClick)
    ) {
        // Filling the whole box places the image under the tag strip, which is drawn after it and
        // so sits on top.
        AvatarImage(
            url = imageUrl.avatar,
            gender = imageUrl.gender,
            modifier = Modifier.fillMaxSize()
        )

        // The strip is skipped for a null or blank tag, leaving the avatar uncovered.
        if (!tag.isNullOrBlank()) {
            // A 34dp strip is aligned to the bottom and given the same 16dp bottom corners as the
            // outer clip, so its edges follow the avatar's rounded shape. The black60 fill sits
            // behind the label.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(34.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomStart = 16.dp,
                            bottomEnd = 16.dp,
                        )
                    )
                    .background(colorResource(com.zendator.core.ui.R.color.black60)),
                contentAlignment = Alignment.Center
            ) {
                // The label text uses the mainWhiteAlways colour resource, set against the black60
                // strip.
                Text(
                    text = tag,
                    style = titleStyle15Bold(),
                    color = colorResource(com.zendator.core.ui.R.color.mainWhiteAlways)
                )
            }
        }
    }
}
