/*
 * Four composable title bars share one layout: a full-width Box holding a 54dp back icon button at
 * the start edge, content in the centre and an optional element at the end edge.
 * TitleBarWithIcons, TitleBarWithActions and TitleBarWithText measure the status bar inset
 * themselves, add it to the bar height and pad the top by it. TitleBarWithSlot gets the same
 * effect from statusBarsPadding instead. Default backgrounds come from
 * getColor(R.color.mainWhite), except in TitleBarWithIcons, which defaults to Color.White.
 */
package ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

import app.theme.TitleStyles

/**
 * Centres a 29dp avatar with the title beside it. The right button is composed only when
 * rightIconRes is non-null, so onClickRight is unreachable when no icon is given.
 */
@Composable
fun TitleBarWithIcons(
    title: String,
    avatarRes: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    leftIconRes: Int = R.drawable.back_black,
    rightIconRes: Int? = null,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit
) {
    val density = LocalDensity.current
    // getTop returns whole pixels, and dividing by density.density turns them into a Float dp
    // value. For example, a 72px inset at density 3.0 gives 24dp.
    val statusBarTop = WindowInsets.Companion.statusBars.getTop(density) / density.density

    // The modifier order matters here. The height already includes the inset, background is
    // applied before padding so the colour also fills the status bar strip, and the top padding
    // then leaves exactly title_bar_height for the children.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.title_bar_height) + statusBarTop.dp)
            .background(backgroundColor)
            .padding(top = statusBarTop.dp), // 下移安全区域
    ) {

        // 左侧返回按钮
        IconButton(onClick = onClickLeft, modifier = Modifier
            .fillMaxHeight()
            .width(54.dp)
            .background(Color.Transparent)) {
            // No content description is given, so accessibility services announce nothing for the
            // back icon.
            Image(painter = painterResource(leftIconRes), contentDescription = null)
        }

        // 中间头像和标题
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ContentScale.Crop fills the 29dp square before the 10dp rounded clip, so images that
            // are not square are cut rather than letterboxed.
            Image(
                painter = painterResource(avatarRes),
                contentDescription = "头像",
                modifier = Modifier
                    .size(29.dp)
                    .clip(RoundedCornerShape(10.dp)), // 圆角矩形
                contentScale = ContentScale.Crop
            )
            Text(
                text = title,
                modifier = Modifier.padding(start = 8.dp),
                style = TitleStyles.titleStyle15Bold()
            )
        }

        // 右侧按钮
        if (rightIconRes != null) {
            // Aligned CenterEnd and as tall as the bar, this mirrors the left button. The centred
            // Row is not constrained by either button, so a long title can run underneath them.
            IconButton(onClick = onClickRight, modifier = Modifier
                .fillMaxHeight()
                .width(54.dp)
                .align(Alignment.CenterEnd)
                .background(Color.Transparent)) {
                Image(painter = painterResource(rightIconRes), contentDescription = null)
            }
        }
    }
}


/** 通用标题栏，左侧返回，右侧可以放自定义内容 */
@Composable
fun TitleBarWithSlot(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = getColor(R.color.mainWhite),
    leftIconRes: Int = R.drawable.back_black,
    rightContent: @Composable () -> Unit = {}, // 右侧自定义 UI
    onClick: () -> Unit
) {
    // Here statusBarsPadding comes after background and before height. The outer size therefore
    // becomes the inset plus title_bar_height, with the colour behind both, matching the manual
    // calculation the other bars use.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .statusBarsPadding()
            .height(dimensionResource(R.dimen.title_bar_height))
    ) {
        // 左侧返回按钮
        IconButton(onClick = onClick, modifier = Modifier
            .fillMaxHeight()
            .width(54.dp)
            .background(Color.Transparent)) {
            // The whole back area is 54dp wide and full height, which gives a larger tap target
            // than the icon itself.
            Image(painter = painterResource(leftIconRes), contentDescription = null)
        }

        // 中间标题
        Text(
            text = title,
            color = getColor(R.color.text_title),
            style = TitleStyles.titleStyle17Bold(),
            modifier = Modifier.align(Alignment.Center)
        )

        // 右侧自定义 UI
        Box(modifier = Modifier.align(Alignment.CenterEnd)) { rightContent() }
    }
}


/** 通用标题栏 */
@Composable
fun TitleBarWithActions(
    leftContent: @Composable (Modifier) -> Unit = {},
    modifier: Modifier = Modifier,
    backgroundColor: Color = getColor(R.color.mainWhite),
    leftIconRes: Int = R.drawable.back_black,
    rightIconRes: Int? = null,
    onClickLeft: () -> Unit,
    onClickRight: (() -> Unit)? = null,
) {
    val density = LocalDensity.current
    // This is the same pixel-to-dp inset conversion as in TitleBarWithIcons. The height,
    // background and padding below follow the same order for the same reason.
    val statusBarTop = WindowInsets.Companion.statusBars.getTop(density) / density.density


    // leftContent is called with a modifier already aligned to Center. If the caller does not
    // apply that modifier, the content falls to the Box's default top-start position and overlaps
    // the back button.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.title_bar_height) + statusBarTop.dp)
            .background(backgroundColor)
            .padding(top = statusBarTop.dp), // 下移安全区域
    ) {

        // 左侧返回按钮
        IconButton(onClick = onClickLeft, modifier = Modifier
            .fillMaxHeight()
            .width(54.dp)
            .background(Color.Transparent)) {
            Image(painter = painterResource(leftIconRes), contentDescription = null)
        }

        // 自定义内容，居中对齐
        leftContent(Modifier.align(Alignment.Center))

        // 右侧图标
        if (rightIconRes != null) {
            // The button is shown whenever rightIconRes is set, even if onClickRight is null. In
            // that case tapping it does nothing.
            IconButton(onClick = { onClickRight?.invoke() }, modifier = Modifier
                .fillMaxHeight()
                .width(54.dp)
                .align(Alignment.CenterEnd)
                .background(Color.Transparent)) {
                Image(painter = painterResource(rightIconRes), contentDescription = null)
            }
        }
    }
}

/**
 * A text label replaces the right icon here. The bar has the same inset handling as
 * TitleBarWithIcons and the same centred title styling as TitleBarWithSlot.
 */
@Composable
fun TitleBarWithText(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = getColor(R.color.mainWhite),
    leftIconRes: Int = R.drawable.back_black,
    rightText: String,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    val density = LocalDensity.current
    // The pixel inset is again divided by density so it can be added to the dimension resource as
    // dp.
    val statusBarTop = WindowInsets.Companion.statusBars.getTop(density) / density.density
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.title_bar_height) + statusBarTop.dp)
            .background(backgroundColor)
            .padding(top = statusBarTop.dp)
    ) {
        // 左侧返回按钮
        IconButton(onClick = onLeftClick, modifier = Modifier
            .fillMaxHeight()
            .width(54.dp)
            .background(Color.Transparent)) {
            Image(painter = painterResource(leftIconRes), contentDescription = null)
        }

        // 中间标题
        Text(
            text = title,
            color = getColor(R.color.text_title),
            style = TitleStyles.titleStyle17Bold(),
            modifier = Modifier.align(Alignment.Center)
        )

        // 右侧文本
        Box(modifier = Modifier
            .fillMaxHeight()
            .align(Alignment.CenterEnd)) {
            // The wrapping Box fills the bar height and sits at the end edge, which centres the
            // label vertically. The 15dp horizontal padding keeps it off the screen edge, and the
            // click is attached through the onClick extension.
            Text(
                text = rightText,
                color = getColor(R.color.main_new_purple),
                style = TitleStyles.titleStyle15Bold(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 15.dp)
                    .onClick { onRightClick() }
            )
        }
    }
}
