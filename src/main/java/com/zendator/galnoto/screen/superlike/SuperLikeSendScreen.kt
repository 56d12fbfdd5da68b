/*
 * Builds the bottom sheet for sending a "super like" as two swipeable pages: a message page where
 * the user may type a short note, and an anonymous page with no text. SuperLikeSendScreen owns the
 * pager and the header, and RowTab switches pages by scrolling the shared PagerState. Both pages
 * report back through the single onSend callback as a message and an anonymous flag. The keyboard
 * height passed in drives several things: the pager locks, the header hides, the message page
 * grows, and the message page swaps its large send button for a small one inside the input field.
 */
package com.zendator.galnoto.screen.superlike

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle17
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import androidx.collection.mutableIntFloatMapOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendator.galnoto.composeui.R
import com.zendator.core.ext.pxToDp
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.input.CommonTextField

import kotlinx.coroutines.launch


import textutil.chineseCount
import textutil.limitIndex

/**
 * Renders the whole sheet. keyboardHeight is in pixels, since it goes through pxToDp. onSend
 * receives (text, false) from page 0 and (null, true) from the anonymous page, so callers can tell
 * the two kinds of send apart by the flag alone.
 */
@Composable
fun SuperLikeSendScreen(
    pagerState: PagerState,
    keyboardHeight: Int,
    avatarUrl: String,
    type: Int,
    gender: Int,
    isVip: Boolean,
    onClickHelp: () -> Unit,
    onClickClose: () -> Unit,
    onSend: (String?, Boolean) -> Unit
) {
    // The list order must match the pager pages: index 0 is the message page and index 1 is the
    // anonymous page, because RowTab scrolls to the tapped index.
    val tabs = remember { listOf("超喜欢", "匿名超喜欢") }
    // 键盘高度超过 100 视为键盘弹出
    val isKeyboardShown by remember(keyboardHeight) { mutableStateOf(keyboardHeight > 100) }

    // 键盘高度动画，用于调整留言页高度
    val animatedHeight by animateDpAsState(
        targetValue = pxToDp(keyboardHeight),
        label = "heightAnimation"
    )

    // Box draws its children in order, so the header declared after the pager is layered above the
    // pages and sits over their top area.
    Box(
        modifier = Modifier
            .background(
                color = getColor(R.color.activityBgLight),
                shape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)
            )
            .fillMaxWidth()
    ) {
        // 底部交互区域（Pager）
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = !isKeyboardShown
        ) { page ->
            if (page == 0) {
                // Only this page gets the animated keyboard height and the keyboard-mode send
                // button. Its send passes the typed text with anonymous = false.
                SuperMessagePage(
                    avatarUrl = avatarUrl,
                    type = type,
                    gender = gender,
                    isVip = isVip,
                    extraHeight = animatedHeight,
                    showSendButton = isKeyboardShown,
                    onClickHelp = onClickHelp,
                    onSend = { msg -> onSend(msg, false) }
                )
            } else {
                // Every page index other than 0 lands here. The page's own argument is ignored and
                // the callback always reports (null, true).
                SuperQuitePage(
                    avatarUrl = avatarUrl,
                    gender = gender,
                    isVip = isVip,
                    onSend = { onSend(null, true) }
                )
            }
        }

        // 顶部：tab 和关闭按钮，键盘弹出时隐藏
        AnimatedVisibility(
            visible = !isKeyboardShown,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Inside a full-width Box, TopCenter centers the tabs on the sheet and TopEnd pins the
            // close icon to the right edge independently of the tabs' width.
            Box(modifier = Modifier.fillMaxWidth()) {
                // 顶部标签切换行
                RowTab(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 27.dp),
                    tabs = tabs,
                    pagerState = pagerState
                )

                // 关闭按钮 X 图标
                Image(
                    painter = painterResource(id = R.drawable.close_black),
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(0.3f)
                        .align(Alignment.TopEnd)
                        .padding(top = 24.dp, end = 20.dp)
                        .size(24.dp)
                        .onClick { onClickClose() }
                )
            }
        }
    }
}

/**
 * Draws the tab titles with dividers and a small sliding bar under the selected title. It reads
 * and drives the same PagerState as the pager, so swiping and tapping stay in sync.
 */
@Composable
private fun RowTab(
    modifier: Modifier,
    tabs: List<String>,
    pagerState: PagerState,
) {
    // Click handlers are not suspend functions, so the page animation is launched in this
    // composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    // This is a plain collection, not Compose state, so writing a center does not by itself
    // recompose. The new value is read the next time RowTab recomposes, for example when
    // currentPage changes.
    val tabPositions = remember { mutableIntFloatMapOf() } // 记录每个 Tab 的中心点位置（px）

    // 指示器宽度：用于将指示器居中到 Tab 中心
    var indicatorWidth by remember { mutableIntStateOf(0) }

    // 动画移动指示器的 X 位置
    val indicatorOffsetX by animateDpAsState(
        targetValue = pxToDp(
            tabPositions.getOrDefault(pagerState.currentPage, 0f) - indicatorWidth / 2
        ),
        label = ""
    )

    // The Row and the indicator both start at the Column's left edge, so tab centers measured in
    // the Row can be used directly as the indicator's x offset.
    Column(modifier = modifier) {
        // ================= Tab 行 =========================
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A divider is emitted before every tab except the first, so two tabs get exactly one
            // divider between them.
            for (index in tabs.indices) {
                if (index > 0) {
                    //标签之间的分割线
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .size(width = 0.5.dp, height = 12.dp)
                            .background(color = getColor(R.color.main_new_purple))
                    )
                }

                // Selection follows currentPage rather than the last tap, so a swipe also restyles
                // the titles and moves the indicator.
                val selected = pagerState.currentPage == index
                Text(
                    text = tabs[index],
                    modifier = Modifier
                        .onClick {
                            coroutineScope.launch {
                                // Animates the pager to the tapped page. The pager then updates
                                // currentPage, which in turn restyles the tabs and retargets the
                                // indicator.
                                pagerState.animateScrollToPage(index)
                            }
                        }
                        .onGloballyPositioned { coordinates ->
                            // 获取 Tab 中心 X 坐标，用于动画指示器位置
                            tabPositions[index] =
                                coordinates.positionInParent().x + coordinates.size.width / 2
                        }
                        .alpha(if (selected) 1f else 0.4f),
                    style = if (selected) titleStyle16Bold() else titleStyle12()
                )
            }
        }

        // ================= 底部滑动指示器 =================
        Box(
            modifier = Modifier
                .padding(top = 2.5.dp)
                .offset(x = indicatorOffsetX)
                .width(14.dp)
                .height(4.dp)
                .background(
                    color = getColor(R.color.main_new_purple),
                    shape = CircleShape
                )
                .onGloballyPositioned { coordinates ->
                    // 获取小条宽度，便于动画居中定位
                    indicatorWidth = coordinates.size.width
                }
        )
    }
}

/**
 * Message page. While showSendButton is true (the keyboard is up), the page sizes itself to the
 * keyboard and shows an inline send link; otherwise it shows the large send button. The text
 * entered is kept here and handed to onSend as is.
 */
@Composable
private fun SuperMessagePage(
    avatarUrl: String,
    type: Int,
    gender: Int,
    isVip: Boolean,
    extraHeight: Dp,
    showSendButton: Boolean,
    onClickHelp: () -> Unit,
    onSend: (String) -> Unit
) {
    // The typed text lives only in this page's remembered state; nothing outside it reads it
    // except through onSend.
    var messageState by remember { mutableStateOf(TextFieldValue("")) }
    // gender 1 selects the female pronoun, and any other value, including unknown ones, selects
    // the male pronoun.
    val genderText = if (gender == 1) "她" else "他"

    // With the keyboard up the page is 375dp plus the animated keyboard height, for example 375 +
    // 300 = 675dp; with the keyboard down it is a fixed 560dp, the same as the anonymous page.
    val bgHeight = if (showSendButton) {
        375.dp + extraHeight
    } else {
        560.dp
    }

    // 软键盘控制器
    val keyboardController = LocalSoftwareKeyboardController.current

    // The top padding shrinks from 84dp to 35dp while typing, and tapping any empty area of the
    // page closes the keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(bgHeight) // 主体高度
            .padding(top = if (showSendButton) 35.dp else 84.dp) // 顶部留出空间给头像浮层
            .onClick { keyboardController?.hide() }, // 点击收起键盘
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 顶部头像不规则框
        Box(
            modifier = Modifier.size(184.dp, 105.dp)
        ) {
            // 背景浮层
            Image(
                painter = painterResource(id = R.drawable.ic_super_like_avatar_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )

            // Aligned to the bottom center of the 184×105 frame, so the avatar sits low in the
            // decorative background, with the badge overlapping its bottom-right corner.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 22.dp)
            ) {
                // 渐变描边的圆角头像
                AvatarImage(
                    Modifier
                        .clip(RoundedCornerShape(23.dp))
                        .border(
                            width = 3.dp,
                            brush = Brush.horizontalGradient(
                                listOf(Color(0xFFFFA8A8), Color(0xFF6B55FB))
                            ),
                            shape = RoundedCornerShape(23.dp)
                        )
                        .size(78.dp),
                    avatarUrl,
                    gender
                )

                // 角标浮层
                Image(
                    painter = painterResource(id = R.drawable.ic_super_like_message_tip),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(32.dp),
                )
            }
        }

        // 标题
        val subTitle = buildAnnotatedString {
            // The title is built in three pieces so that only the middle words take the purple
            // span color.
            append("送$genderText")
            withStyle(style = SpanStyle(color = getColor(R.color.main_new_purple))) {
                append("超喜欢")
            }
            // type 0 and any other type produce different title endings; the subtitle below swaps
            // its claims in the opposite way.
            if (type == 0) {
                append("，让${genderText}立刻看见你！")
            } else {
                append("，匹配成功率翻倍！")
            }
        }
        Text(
            text = subTitle,
            modifier = Modifier.padding(top = 20.dp),
            style = titleStyle18Bold()
        )

        // 副标题
        Row(
            modifier = Modifier.padding(top = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buildAnnotatedString {
                    append("在${genderText}的首页置顶你的喜欢，")
                    // The same type check as the title, so the two lines never repeat the same
                    // claim.
                    if (type == 0) {
                        append("匹配成功率翻5倍")
                    } else {
                        append("让${genderText}立刻看见你")
                    }
                },
                color = getColor(R.color.text_second_subtitle),
                style = titleStyle12()
            )

            //帮助
            Image(
                painter = painterResource(id = R.drawable.ic_super_like_help_tip),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(12.dp)
                    .onClick {
                        // The keyboard is closed before the help callback runs.
                        keyboardController?.hide()
                        onClickHelp()
                    }
            )
        }

        // The field and its overlays share this Box. The counter row and the send link are aligned
        // to its bottom corners, inside the field's 38dp bottom padding, so they do not cover the
        // typed text.
        Box(
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 35.dp)
        ) {
            // 类型不同，边框不同
            val outLineWidth = if (type == 0) 2.dp else 0.5.dp
            // type 0 gets a thicker purple outline; any other type gets a thin translucent grey
            // one.
            val outLineColor = if (type == 0) {
                getColor(R.color.main_new_purple)
            } else {
                Color(0x3384848C)
            }

            // The hint also depends on type, matching the outline choice above.
            val hintText = if (type == 0) {
                "认真看了你的资料，很想认识你！\u200d\ud83d\ude4b\u200d\u2642\ufe0f\ufe0f"
            } else {
                "添加一条留言，匹配率提升57%"
            }

            // 留言输入框
            CommonTextField(
                modifier = Modifier
                    .border(
                        width = outLineWidth,
                        color = outLineColor,
                        shape = RoundedCornerShape(22.dp)
                    )
                    .fillMaxWidth()
                    .height(110.dp)
                    .background(
                        color = getColor(R.color.mainWhite),
                        shape = RoundedCornerShape(22.dp)
                    )
                    .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 38.dp),
                inputContent = messageState,
                textStyle = titleStyle12(),
                hintContent = hintText,
                hintColor = getColor(R.color.text_subsidiary),
                onValueChange = {
                    //输入文本限制在 60 以内
                    val index = it.text.limitIndex(60)
                    messageState = it.copy(text = it.text.take(index))
                }
            )

            // The counter and clear icon appear only once text exists. Tapping anywhere on this
            // row empties the text, which hides the row again.
            if (messageState.text.isNotEmpty()) {
                // 字数和清空按钮
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 18.dp, bottom = 12.dp)
                        .onClick { messageState = messageState.copy(text = "") },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The count comes from chineseCount and is shown against the same 60 that
                    // limitIndex is given in onValueChange.
                    Text(
                        text = "${messageState.text.chineseCount()}/60",
                        color = getColor(R.color.text_subsidiary),
                        style = titleStyle12(),
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_super_like_message_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(15.dp)
                    )
                }
            }

            // This small send link inside the field is shown only while the keyboard is up; the
            // large button below takes its place otherwise, so only one send control is visible at
            // a time.
            if (showSendButton) {
                // 发送按钮
                Text(
                    text = getString(R.string.send_text),
                    color = getColor(R.color.main_new_purple),
                    style = titleStyle16(),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 21.dp, bottom = 11.dp)
                        .onClick {
                            // 隐藏键盘
                            keyboardController?.hide()
                            // Sends whatever text is present, which may be an empty string; the
                            // keyboard is hidden first.
                            onSend.invoke(messageState.text)
                        }
                )
            }
        }

        // Large send button, shown only while the keyboard is down.
        if (!showSendButton) {
            // Modifier order matters here. onClick comes after the outer padding, so the 47dp side
            // margins are not clickable. The 2dp white border is followed by a 2dp padding and
            // then the purple fill, which leaves a white ring around the fill.
            Column(
                modifier = Modifier
                    .padding(top = 25.dp)
                    .padding(horizontal = 47.dp)
                    .onClick { onSend.invoke(messageState.text) }
                    .shadowWithColor(15.dp, 22.dp, Color(0xFFCDCDE1))
                    .fillMaxWidth()
                    .border(
                        width = 2.dp,
                        color = Color(0xFFFFFFFF),
                        shape = CircleShape
                    )
                    .padding(2.dp)
                    .background(
                        color = Color(0xFF5E48EE),
                        shape = CircleShape
                    )
                    .padding(vertical = if (isVip) 8.5.dp else 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Button label; the VIP line below adds height, which is why the vertical padding
                // drops from 12dp to 8.5dp when isVip is true.
                Text(
                    text = "立即发送",
                    color = getColor(R.color.mainWhiteAlways),
                    style = titleStyle17()
                )

                // Only VIP users see the extra line about the free super like.
                if (isVip) {
                    Text(
                        text = "VIP特权：今天有1次免费超喜欢",
                        color = getColor(R.color.mainWhiteAlways),
                        style = titleStyle12(),
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
    }
}


// 匿名超喜欢页
@Composable
private fun SuperQuitePage(
    avatarUrl: String,
    gender: Int,
    isVip: Boolean,
    onSend: (String?) -> Unit
) {
    // Uses the same pronoun choice as the message page: 1 selects the female form, any other value
    // the male form.
    val genderText = if (gender == 1) "她" else "他"

    // Fixed at 560dp, matching the message page's height when the keyboard is down, so the sheet
    // keeps one size while swiping between pages.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(560.dp) // 主体高度
            .padding(top = 127.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 顶部头像不规则框
        Box(
            modifier = Modifier.size(184.dp, 105.dp)
        ) {
            // 背景浮层
            Image(
                painter = painterResource(id = R.drawable.ic_super_like_quite_avatar_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )

            // 渐变描边的圆角头像
            AvatarImage(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 43.5.dp, bottom = 1.5.dp)
                    .clip(RoundedCornerShape(23.dp))
                    .border(
                        width = 3.dp,
                        brush = Brush.horizontalGradient(
                            listOf(Color(0xFFFFA8A8), Color(0xFF6B55FB))
                        ),
                        shape = RoundedCornerShape(23.dp)
                    )
                    .size(84.dp),
                avatarUrl,
                gender
            )

            // 角标浮层
            Image(
                painter = painterResource(id = R.drawable.ic_super_like_quite_avatar_tip),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 21.5.dp, bottom = 1.5.dp)
                    .size(72.dp, 20.dp),
            )

            // Aligned to the bottom end of the 184×105 frame, on the opposite side from the
            // avatar, with 29dp lifting it up from the frame's bottom.
            Text(
                text = "不告诉$genderText",
                style = titleStyle12(),
                color = getColor(R.color.mainWhiteAlways),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 29.dp),
            )
        }

        // Two lines joined by a newline, centered. The pronoun is inserted in both lines.
        Text(
            text = "你依然会被最优先推荐给$genderText\n但${genderText}不会知道你使用了超喜欢",
            style = titleStyle18Bold(),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 39.dp),
        )

        // 立即发送按钮，样式同留言页
        Column(
            modifier = Modifier
                .padding(top = 96.dp)
                .padding(horizontal = 47.dp)
                .onClick { onSend.invoke(null) }
                .shadowWithColor(15.dp, 22.dp, Color(0xFFCDCDE1))
                .fillMaxWidth()
                .border(
                    width = 2.dp,
                    color = Color(0xFFFFFFFF),
                    shape = CircleShape
                )
                .padding(2.dp)
                .background(
                    color = Color(0xFF5E48EE),
                    shape = CircleShape
                )
                .padding(vertical = if (isVip) 8.5.dp else 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same button layout as the message page's large button; its click always sends null,
            // since this page has no text input.
            Text(
                text = "立即发送",
                color = getColor(R.color.mainWhiteAlways),
                style = titleStyle17()
            )

            // Only VIP users see the extra line; the 8.5dp vertical padding above keeps the button
            // close to the non-VIP height.
            if (isVip) {
                Text(
                    text = "VIP特权：今天有1次免费超喜欢",
                    color = getColor(R.color.mainWhiteAlways),
                    style = titleStyle12(),
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
    }
}
