/*
 * Builds three centered card dialogs in Jetpack Compose that share one layout: a bold title, an
 * optional grey description, a 256.dp purple pill-shaped primary button and an optional grey text
 * action below it. The avatar and link variants hand the outer frame and close control to
 * ImportantViewWithCloseScreen, passing an empty buttonContent and putting everything in
 * textContent. The icon variant draws its own frame with windowBgStyle and its own close image.
 * The link variant flattens its paragraphs, prefix and link items into one AnnotatedString through
 * buildImportantWindowLinkContent, which reports taps by tag to onLinkClick. Callers pass the
 * positioning modifier, and every screen appends a 306.dp width to it.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle21Bold
import app.theme.windowBgStyle
import com.zendator.core.ui.R
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.core.widget.sheet.model.ImportantWindowConfig
import com.zendator.core.widget.sheet.model.ImportantWindowLinkConfig
import com.zendator.core.widget.sheet.model.ImportantWindowLinkItem
import com.zendator.shared.data.ProfileAvatar

/**
 * Avatar variant: a 130.dp avatar tile with an optional overlay label, then title, optional
 * description, primary button and optional help text. childModifier carries the caller's
 * placement, such as a BoxScope align, because this function has no scope of its own.
 */
@Composable
fun CommonImportantWindowScreen(
    childModifier: Modifier,
    profileAvatar: ProfileAvatar,
    config: ImportantWindowAvatarConfig,
    onAvatarClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onHelpTextClick: (() -> Unit)? = null,
    onClose: () -> Unit,
) {
    // buttonContent is left empty, so the primary button and help text are laid out inside
    // textContent with the rest of the column.
    ImportantViewWithCloseScreen(
        modifier = childModifier.width(306.dp),
        onClose = onClose,
        buttonContent = {},
        textContent = {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 18.dp, bottom = 35.dp)
                .padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Together with the column's 18.dp top padding, this spacer puts the avatar tile 36.dp
            // below the top of the content area.
            Spacer(Modifier.height(18.dp))
            // config.viewProfile becomes the label drawn over the bottom of the avatar; a null or
            // blank value leaves the picture without a label.
            ImportantWindowAvatarSection(profileAvatar, config.viewProfile, onAvatarClick)
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = config.title,
                    style = titleStyle21Bold(),
                    textAlign = TextAlign.Center,
                )
                // A whitespace-only description counts as absent, so the 10.dp gap above it
                // disappears with it.
                if (!config.desc.isNullOrBlank()) {
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                        text = config.desc,
                        color = colorResource(R.color.text_second_subtitle),
                        style = titleStyle13(),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(Modifier.height(20.dp))
            // The bottom padding comes before background and onClick, so the purple pill and its
            // tap area are 256 by 39.dp, with a 5.dp empty strip below inside the 44.dp box.
            Box(
                modifier = Modifier.width(256.dp).height(44.dp)
                    .padding(bottom = 5.dp)
                    .background(colorResource(R.color.main_new_purple), shape = CircleShape)
                    .onClick(onPrimaryClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = config.primaryButtonText,
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle15Bold()
                )
            }
            // Shown only when helpText has visible characters. The 5.dp top padding sits outside
            // the tap area, while the vertical 5.dp padding added after onClick enlarges it. With
            // onHelpTextClick left null, the row still takes taps but does nothing.
            if (!config.helpText.isNullOrBlank()) {
                Row(
                    modifier = Modifier.padding(top = 5.dp)
                        .onClick { onHelpTextClick?.invoke() }
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text(
                        text = config.helpText,
                        color = colorResource(R.color.text_second_subtitle),
                        style = titleStyle14(),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
    )
}

/**
 * Renders the avatar variant in light mode on a 375 by 812 dp canvas, over the importantWindowBg
 * color.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun CommonImportantWindowScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align is only available inside the Box scope, which is why the centering is
        // built here and passed in as childModifier.
        CommonImportantWindowScreen(
            childModifier = Modifier.align(Alignment.Center),
            profileAvatar = ProfileAvatar(avatar = null, gender = 0),
            config = ImportantWindowAvatarConfig(
                title = stringResource(R.string.important_window_super_like_title),
                desc = stringResource(R.string.important_window_super_like_desc),
                primaryButtonText = stringResource(R.string.important_window_send_now),
                viewProfile = "查看资料",
                helpText = "需要看看"
            ),
            onAvatarClick = {},
            onPrimaryClick = {},
            onHelpTextClick = {},
            onClose = {}
        )
    }
}
/**
 * Icon variant: an optional drawable, title, optional description, primary button and optional
 * secondary text action. It builds its own frame and close image instead of using
 * ImportantViewWithCloseScreen.
 */
@Composable
fun CommonImportantWindowIconScreen(
    childModifier: Modifier,
    config: ImportantWindowConfig,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null,
    onClose: () -> Unit,
) {
    Box(
        modifier = childModifier.width(306.dp)
            .windowBgStyle(R.color.dialog_white_bg),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 8.dp top and end padding moves the close icon in from the corner. The 10.dp padding
        // comes before onClick, so the tap target extends 10.dp beyond the icon on every side.
        Image(
            modifier = Modifier.padding(top = 8.dp,end=8.dp)
                .wrapContentSize()
                .align(Alignment.TopEnd)
                .padding(10.dp)
                .onClick { onClose.invoke() },
            painter = painterResource(R.drawable.bottom_view_close),
            colorFilter = ColorFilter.tint(getColor(R.color.text_second_subtitle)),
            contentDescription = "关闭弹窗"
        )
        // The 40.dp top padding moves the content below the close icon, which shares the same Box.
        Column(
            modifier = Modifier.padding(top = 40.dp)
                .wrapContentSize()
                .padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement =Arrangement.Top
        ) {
            // The drawable and its 20.dp gap appear only when resId is set. Otherwise the title
            // starts right after the 40.dp top padding.
            if (config.resId != null) {
                Image(
                    modifier = Modifier,
                    painter = painterResource(id = config.resId),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = config.title,
                style = titleStyle21Bold(),
                textAlign = TextAlign.Center,
            )
            if (!config.desc.isNullOrBlank()) {
                Text(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    text = config.desc,
                    color = colorResource(R.color.text_second_subtitle),
                    style = titleStyle13(),
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Unlike the other two variants, this pill has no bottom padding, so the full 256 by
            // 44.dp area is purple and clickable.
            Box(
                modifier = Modifier.width(256.dp).height(44.dp)
                    .background(colorResource(R.color.main_new_purple), shape = CircleShape)
                    .onClick(onPrimaryClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = config.primaryButtonText,
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle15Bold()
                )
            }
            // With secondary text, the column ends with 10.dp outer padding, the text wrapped in
            // 10.dp of tappable padding above and below, and then a 30.dp spacer. Without it, a
            // single 45.dp spacer keeps space under the primary button.
            if (!config.secondaryButtonText.isNullOrBlank()) {
                Text(
                    modifier = Modifier.padding(top = 10.dp)
                        .onClick { onSecondaryClick?.invoke() }
                        .padding(vertical = 10.dp),
                    text = config.secondaryButtonText,
                    color = colorResource(R.color.text_second_subtitle),
                    style = titleStyle15(),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(30.dp))
            }else {
                Spacer(modifier = Modifier.height(45.dp))
            }
        }
    }
}
/**
 * Light-mode preview of the icon variant with a drawable, a two-line title and both buttons,
 * centered on the importantWindowBg color.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun CommonImportantWindowIconScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        CommonImportantWindowIconScreen(
            childModifier = Modifier.align(Alignment.Center),
            config = ImportantWindowConfig(
                resId =R.drawable.agree_finish_empty,
                title = "下次收到超喜欢时\n希望我们及时通知你么？",
                desc = "可随时在设置中修改你的选择",
                primaryButtonText = "通知我",
                secondaryButtonText = "不通知我",
                ),
            onPrimaryClick = {},
            onSecondaryClick = {},
            onClose = {}
        )
    }
}

/**
 * Link variant: title, a scrollable body of paragraphs that ends in tappable links, primary button
 * and optional secondary text. Link taps report the item's tag, not its visible text, through
 * onLinkClick.
 */
@Composable
fun CommonImportantWindowLinkScreen(
    childModifier: Modifier,
    config: ImportantWindowLinkConfig,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null,
    onLinkClick: (String) -> Unit,
    onClose: () -> Unit,
) {
    ImportantViewWithCloseScreen(
        modifier = childModifier.width(306.dp),
        onClose = onClose,
        buttonContent = {},
        textContent = {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 20.dp, bottom = 35.dp)
                .padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = config.title,
                style = titleStyle21Bold(),
                textAlign = TextAlign.Center,
            )
            // heightIn comes before verticalScroll, so the body is capped at 360.dp on screen and
            // longer text scrolls inside that viewport. The alignment is Start because paragraphs
            // and numbered items read as a block.
            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 10.dp)
                    .heightIn(max = 360.dp)
                    .verticalScroll(rememberScrollState()),
                text = buildImportantWindowLinkContent(
                    paragraphs = config.paragraphs,
                    linkPrefix = config.linkPrefix,
                    links = config.links,
                    onLinkClick = onLinkClick
                ),
                style = titleStyle13(),
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Same 256 by 44.dp purple pill as the icon variant, with no padding trimmed from the
            // tap area.
            Box(
                modifier = Modifier.width(256.dp).height(44.dp)
                    .background(colorResource(R.color.main_new_purple), shape = CircleShape)
                    .onClick(onPrimaryClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = config.primaryButtonText,
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle15Bold()
                )
            }
            // The secondary text gets 10.dp above it and 5.dp of tappable padding above and below.
            // When the text is null or blank, a 5.dp spacer takes its place.
            if (!config.secondaryButtonText.isNullOrBlank()) {
                Text(
                    modifier = Modifier.padding(top = 10.dp)
                        .onClick { onSecondaryClick?.invoke() }
                        .padding(vertical = 5.dp),
                    text = config.secondaryButtonText,
                    color = colorResource(R.color.text_second_subtitle),
                    style = titleStyle14(),
                    textAlign = TextAlign.Center,
                )
            } else {
                Spacer(modifier = Modifier.height(5.dp))
            }
        }
    }
    )
}

/**
 * Light-mode preview of the link variant with several paragraphs, two links and both buttons.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun CommonImportantWindowLinkScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        // The tags passed in ImportantWindowLinkItem, not the bracketed titles, are what
        // onLinkClick would receive.
        CommonImportantWindowLinkScreen(
            childModifier = Modifier.align(Alignment.Center),
            config = ImportantWindowLinkConfig(
                title = "友情提示",
                paragraphs = listOf(
                    "欢迎登陆她说APP！",
                    "她说重视保障您的个人隐私，我们依据最新的监管要求更新了她说APP的《用户协议》和《隐私政策》，以下将向你说明：",
                    "1.为了帮助你收到更精准的配对，会收集你的部分必要资料（如：性别、生日等）；",
                    "2.为了更好的体验产品的部分功能，我们会想你询问所需的相关权限（如：相册、麦克风等），你有权拒绝、开启或撤回授权；",
                    "3.未经你的同意，我们不会从第三方获取、共享或向其提供您的信息；",
                    "4.你可以随时访问、修改和删除你的个人信息，同时我们也提供注销、隐身和投诉等方式。"
                ),
                linkPrefix = "详情请查看",
                links = listOf(
                    ImportantWindowLinkItem("《用户协议》", "user_agreement"),
                    ImportantWindowLinkItem("《隐私政策》", "privacy_policy")
                ),
                primaryButtonText = "同意",
                secondaryButtonText = "不同意"
            ),
            onPrimaryClick = {},
            onSecondaryClick = {},
            onLinkClick = {},
            onClose = {}
        )
    }
}

/**
 * Preview with a null secondaryButtonText, so the 5.dp spacer branch renders. onSecondaryClick is
 * left at its null default.
 */
@Preview(
    name = "无次按钮",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun CommonImportantWindowLinkScreenWithoutSecondaryPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        CommonImportantWindowLinkScreen(
            childModifier = Modifier.align(Alignment.Center),
            config = ImportantWindowLinkConfig(
                title = "友情提示",
                paragraphs = listOf("请阅读并同意相关协议后继续。"),
                linkPrefix = "详情请查看",
                links = listOf(
                    ImportantWindowLinkItem("《用户协议》", "user_agreement")
                ),
                primaryButtonText = "同意",
                secondaryButtonText = null
            ),
            onPrimaryClick = {},
            onLinkClick = {},
            onClose = {}
        )
    }
}

/**
 * Square 130.dp avatar tile. The clip comes before onClick, so the rounded 16.dp corners shape
 * both the picture and its tap area. An optional label strip is drawn over the bottom.
 */
@Composable
private fun ImportantWindowAvatarSection(
    avatar: ProfileAvatar,
    label: String?,
    onAvatarClick: () -> Unit,
) {
    Box(
        modifier = Modifier.size(130.dp)
            .clip(RoundedCornerShape(16.dp))
            .onClick(onAvatarClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the clipped tile, so the tile's rounded corners apply to it as well.
        AvatarImage(
            url = avatar.avatar,
            gender = avatar.gender,
            modifier = Modifier.fillMaxSize()
        )

        // The strip is 34.dp tall with a black60 background. Its bottom corners use the same 16.dp
        // radius as the tile and its top corners are square, so it lines up with the tile's
        // outline.
        if (!label.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(34.dp)
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp))
                    .background(colorResource(R.color.black60)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = label,
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle15Bold()
                )
            }
        }
    }
}

/**
 * Composable because it reads color resources and calls remember, so it must be called during
 * composition. Paragraphs are joined by single newlines, and if there is a prefix or any link, a
 * final line holds the prefix followed directly by every link with no separator. For example,
 * paragraphs A and B, prefix P and links X and Y give A, newline, B, newline, then PXY, with X and
 * Y purple and clickable.
 */
@Composable
private fun buildImportantWindowLinkContent(
    paragraphs: List<String>,
    linkPrefix: String?,
    links: List<ImportantWindowLinkItem>,
    onLinkClick: (String) -> Unit,
): AnnotatedString {
    val textColor = colorResource(R.color.text_second_subtitle)
    val linkColor = colorResource(R.color.main_new_purple)
    // Wrapping the callback in updated state lets the remembered listeners call whichever
    // onLinkClick came with the latest recomposition, without rebuilding them.
    val currentOnLinkClick = rememberUpdatedState(onLinkClick)
    return buildAnnotatedString {
        // A newline goes only between paragraphs, so two paragraphs add one break and an empty
        // list adds none.
        paragraphs.forEachIndexed { index, paragraph ->
            if (index > 0) {
                append("\n")
            }
            withStyle(SpanStyle(color = textColor)) {
                append(paragraph)
            }
        }
        // Runs when either the prefix has visible text or there is at least one link; a blank
        // prefix with no links adds no extra line. With no paragraphs, the text begins with this
        // newline.
        if (!linkPrefix.isNullOrBlank() || links.isNotEmpty()) {
            append("\n")
            if (!linkPrefix.isNullOrBlank()) {
                withStyle(SpanStyle(color = textColor)) {
                    append(linkPrefix)
                }
            }
            // Each link is keyed by the state holder and its tag, so a listener is rebuilt only
            // when a tag changes.
            links.forEach { item ->
                val tag = item.tag
                // Keeps the listener stable per tag while always calling the latest callback
                val listener = remember(currentOnLinkClick, tag) {
                    // The callback receives the item's tag, which lets the caller tell links apart
                    // regardless of their display text.
                    LinkInteractionListener { currentOnLinkClick.value(tag) }
                }
                // The clickable annotation covers exactly the appended item text, so only those
                // characters respond to taps, using the same tag as the listener.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = tag,
                        linkInteractionListener = listener
                    )
                ) {
                    // Links use the primary button's purple, while the prefix and paragraphs use
                    // the grey subtitle color.
                    withStyle(SpanStyle(color = linkColor)) {
                        append(item.text)
                    }
                }
            }
        }
    }
}
