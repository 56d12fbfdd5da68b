/*
 * Draws a top navigation bar in five TitleBar overloads that share one layout: a full-width Box
 * filled with a background color, a 54dp left IconButton, a centred middle slot, and an optional
 * slot aligned to the end. The overloads differ in what goes in the middle and on the right: plain
 * title text, caller content, an avatar-and-title row, clickable text, or an icon. Every overload
 * extends its background behind the status bar and keeps the usable row at
 * R.dimen.title_bar_height below it. Four of them add the status-bar inset by hand; the
 * text-and-content variant uses statusBarsPadding instead. Two previews at the end call the last
 * two overloads.
 */
package com.zendator.core.widget.navigation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle17Bold
import com.zendator.core.ui.R

/**
 * Variant with a centred 17sp-style title and clickable text on the right. All three callbacks and
 * rightText have no defaults, so callers must supply them.
 */
@Composable
fun TitleBar(
    title: String,
    modifier: Modifier = Modifier,
    color: Color = getColor(R.color.mainWhite),
    @DrawableRes leftResource: Int = R.drawable.back_black,
    rightText: String,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    // Turns the top system-bar inset from pixels into a dp number by dividing by density. For
    // example, 72 px at density 3.0 gives 24f, which becomes 24.dp below.
    val statusBarHeight = WindowInsets.systemBars.getTop(density = LocalDensity.current) /
            LocalDensity.current.density
    // The height is the bar height plus the inset, and the top padding then removes the inset
    // again, so children get exactly title_bar_height. Background comes before padding, so the
    // color also fills the area behind the status bar; if the order were swapped, that strip would
    // stay uncoloured.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.title_bar_height) + statusBarHeight.dp)
        .background(color)
        .padding(top = statusBarHeight.dp)
    ) {
        // 左侧按钮
        IconButton(
            onClick = onLeftClick,
            modifier = Modifier
                .fillMaxHeight()
                .width(54.dp)
                .background(Color.Transparent)
        ) {
            // leftResource defaults to the black back arrow, so callers that only need "go back"
            // just pass onLeftClick.
            Image(painter = painterResource(leftResource), contentDescription = null)
        }

        // 标题（居中）
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = getColor(R.color.text_title),
            style = titleStyle17Bold()
        )

        // 右侧按钮
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterEnd)
        ) {
            // The right Box fills the height and wraps its width, so the tappable text sits
            // vertically centred with 15dp on each side. An empty rightText still lays out the
            // padded Box.
            Text(
                text = rightText,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 15.dp)
                    .onClick(onRightClick),
                color = getColor(R.color.main_new_purple),
                textAlign = TextAlign.Center,
                style = titleStyle15Bold()
            )
        }
    }
}

/**
 * 标题栏
 * @param modifier 修饰符
 * @param color 背景颜色
 * @param leftResource 左侧强制资源
 * @param rightResource 右侧强制资源
 * @param content 内容
 * @param onClickLeft 左侧点击事件
 * @param onClickRight 右侧点击事件
 */
@Composable
fun TitleBar(
    content: @Composable (Modifier) -> Unit = {},
    modifier: Modifier = Modifier,
    color: Color = getColor(R.color.mainWhite),
    @DrawableRes leftResource: Int = R.drawable.back_black,
    @DrawableRes rightResource: Int? = null,
    onClickLeft: () -> Unit,
    onClickRight: (() -> Unit)? = null,
) {
    // Same inset conversion as the other overloads, for example 72 px at 3.0 density gives 24.dp.
    val statusBarHeight = WindowInsets.systemBars.getTop(density = LocalDensity.current) /
            LocalDensity.current.density
    // The middle slot receives Modifier.align(Alignment.Center). The content lambda must apply
    // that modifier itself; if it ignores it, the content lands at the Box's top start.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.title_bar_height) + statusBarHeight.dp)
        .background(color)
        .padding(top = statusBarHeight.dp)
    ) {
        // 左侧按钮
        IconButton(
            onClick = onClickLeft,
            modifier = Modifier
                .fillMaxHeight()
                .width(54.dp)
                .background(Color.Transparent)
        ) {
            // With the default empty content, this variant shows only the back button, plus the
            // right icon when rightResource is set.
            Image(painter = painterResource(leftResource), contentDescription = null)
        }
        // 内容
        content(Modifier.align(Alignment.Center))
        // 右侧按钮
        rightResource?.let {
            // The right button is composed only when rightResource is non-null. If onClickRight is
            // null, tapping it does nothing because of the safe-call invoke.
            IconButton(
                onClick = { onClickRight?.invoke() },
                modifier = Modifier
                    .fillMaxHeight()
                    .width(54.dp)
                    .align(Alignment.CenterEnd)
                    .background(Color.Transparent)
            ) {
                // rightResource is smart-cast to Int inside let, because a function parameter
                // cannot change.
                Image(painter = painterResource(rightResource), contentDescription = null)
            }
        }
    }
}

/**
 * Variant with a drawable avatar and a title side by side in the centre. It defaults to
 * Color.White rather than the mainWhite resource. onClickRight is required even though the icon it
 * serves appears only when rightResource is set.
 */
@Composable
fun TitleBar(
    title: String,
    @DrawableRes avatar: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    @DrawableRes leftResource: Int = R.drawable.back_black,
    @DrawableRes rightResource: Int? = null,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit
) {
    // Inset in dp, added to the height and then padded out in the Box below.
    val statusBarHeight = WindowInsets.systemBars.getTop(density = LocalDensity.current) /
            LocalDensity.current.density
    // The same modifier order as the other overloads keeps the white background under the status
    // bar.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.title_bar_height) + statusBarHeight.dp)
        .background(color)
        .padding(top = statusBarHeight.dp)
    ) {
        // 左侧按钮
        IconButton(
            onClick = onClickLeft,
            modifier = Modifier
                .fillMaxHeight()
                .width(54.dp)
                .background(Color.Transparent)
        ) {
            // Left back button; onClickLeft is its only action.
            Image(painter = painterResource(leftResource), contentDescription = null)
        }
        // 内容
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 头像
            Image(
                painter = painterResource(avatar),
                contentDescription = "头像",
                modifier = Modifier
                    .size(29.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
            // 标题
            Text(
                text = title,
                modifier = Modifier.padding(start = 8.dp),
                style = titleStyle15Bold()
            )
        }
        // 右侧按钮
        rightResource?.let {
            // onClickRight is passed straight through. When rightResource is null, no button is
            // composed and the callback is never attached.
            IconButton(
                onClick = onClickRight,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(54.dp)
                    .align(Alignment.CenterEnd)
                    .background(Color.Transparent)
            ) {
                // Right icon drawn from the smart-cast rightResource.
                Image(painter = painterResource(rightResource), contentDescription = null)
            }
        }
    }
}


/**
 * 标题栏
 * @param title 标题
 * @param modifier 修饰符
 * @param color 背景颜色
 * @param leftResource 左侧强制资源
 * @param content 内容
 * @param onClick 左侧点击事件
 */
@Composable
fun TitleBar(
    title: String,
    modifier: Modifier = Modifier,
    color: Color = getColor(R.color.mainWhite),
    @DrawableRes leftResource: Int = R.drawable.back_black,
    content: @Composable () -> Unit = {},
    onClick: () -> Unit
    ) {
    // statusBarsPadding sits after background and before height. The color covers the inset, and
    // the height then applies to the inner area, so the total is still inset plus
    // title_bar_height.
    Box(modifier = modifier
        .fillMaxWidth()
        .background(color)
        .statusBarsPadding()
        .height(dimensionResource(R.dimen.title_bar_height))
    ) {
        // 左侧按钮
        IconButton(onClick = onClick, modifier = Modifier
            .fillMaxHeight()
            .width(54.dp)
            .background(Color.Transparent)) {
            // The single onClick parameter serves only this left button.
            Image(painter = painterResource(leftResource), contentDescription = null)
        }

        // 标题（居中）
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = getColor(R.color.text_title),
            style = titleStyle17Bold()
        )
        // 右侧内容
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            // The caller's content sits in a wrap-content Box aligned CenterEnd, so it is
            // vertically centred and flush with the right edge. The default empty lambda leaves
            // that slot empty.
            content()
        }
    }
}


/**
 * Like the drawable-avatar variant, but the avatar painter comes from netImagePainterWithAvatar,
 * given both avatarUrl and the avatar drawable. The right side is caller content instead of an
 * icon.
 */
@Composable
fun TitleBar(
    title: String,
    avatarUrl: String?,
    @DrawableRes avatar: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    @DrawableRes leftResource: Int = R.drawable.back_black,
    content: @Composable () -> Unit = {},
    onClick: () -> Unit
) {
    // Same pixel-to-dp conversion of the top system-bar inset.
    val statusBarHeight = WindowInsets.systemBars.getTop(density = LocalDensity.current) /
            LocalDensity.current.density
    Box(modifier = modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.title_bar_height) + statusBarHeight.dp)
        .background(color)
        .padding(top = statusBarHeight.dp)
    ) {
        // 左侧按钮
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxHeight()
                .width(54.dp)
                .background(Color.Transparent)
        ) {
            // Left back button bound to onClick.
            Image(painter = painterResource(leftResource), contentDescription = null)
        }
        // 内容
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 头像
            Image(
                painter = netImagePainterWithAvatar(avatarUrl, avatar),
                contentDescription = "头像",
                modifier = Modifier
                    .size(29.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
            // 标题
            Text(
                text = title,
                modifier = Modifier.padding(start = 8.dp),
                style = titleStyle15Bold()
            )
        }
        // 右侧内容
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            // Right-side content aligned CenterEnd and vertically centred, as in the
            // text-and-content variant.
            content()
        }
    }
}


/**
 * Preview of the text-and-content variant.
 */
@Preview(name ="标题栏1")
@Composable
private fun Preview3() {
    // The trailing lambda binds to onClick, the last parameter, while content keeps its empty
    // default.
    TitleBar(title = "haha",){

    }
}

/**
 * Preview of the URL-avatar variant.
 */
@Preview(name ="标题栏2")
@Composable
private fun Preview4() {
    // After the named title, the positional null fills avatarUrl. Null cannot be the Int avatar of
    // the drawable-avatar variant, so this call resolves to the URL-avatar overload.
    TitleBar(title = "haha",null, avatar = 1){

    }
}
