/*
 * Draws a full-screen rock-paper-scissors overlay and, after a win, the screens for picking a
 * topic and then a question. Every Composable here is stateless: the caller supplies the game
 * state as parameters, and user actions go back out through the callbacks. FlashGameScreen reads
 * gameStatus to choose what to show. Status 4 replaces everything with FlashGameWinQuestScreen.
 * Any other status shows a title and subtitle chosen by when-tables, then either the topic cards
 * (status 3) or the two-player hand row (all remaining statuses), plus a close pill at status 6.
 * Values are passed down as lambdas and read during composition, so a new frame appears only when
 * the caller recomposes with new values.
 */
package com.zendator.galnoto.screen.flash

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.theme.titleStyle23Bold
import com.zendator.core.ui.R.color
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.composeui.R.drawable

/**
 * Root of the overlay. The exact integer values of gameStatus pick the branches below; a status
 * that is not listed falls into the else arms and shows the game-start texts with the hand row.
 */
@Composable
fun FlashGameScreen(//闪现游戏
    gameStatus:Int,//游戏状态 0开始猜拳 1平局 2赢 3赢后选话题类型 4赢后选问题 5输 6输，由对方提问
    gender:Int,//对方性别
    avatarUrl:String?,//对方头像
    isAvatarHazy:Boolean,//对方头像是否模糊
    ownGender:Int,//本人性别
    ownAvatarUrl:String?,//本人头像
    ownLatestRPS:Int?,//本人当前出拳情况 -1未准备好 0石头 1剪刀 2布
    targetLatestRPS:Int?,//对方当前出拳情况 -1未准备好 0石头 1剪刀 2布
    winQuestType:String?,//问题方向
    winQuestList:List<String>,//问题列表
    second: Int?,//状态对话框自动关闭倒计时 单位秒
    onLoseClick:()->Unit?,//猜拳对话框点击
    onWinTypeClickListener: (Int)-> Unit,//选择问题类型监听事件 -1 自由提问
    onWinQuestChangeClick:()->Unit,//换一换
    onWinQuestClick:(String)->Unit,//点击选择问题
){
    val modifier = Modifier
    Box(modifier = modifier
        .fillMaxSize()
        .background(colorResource(color.importantWindowBg))
        .onClick {
            // A tap anywhere on the backdrop is acted on only at status 6, where it calls the same
            // callback as the close pill. At every other status the tap does nothing.
            if(gameStatus == 6){
                onLoseClick()
            }
        }
    ){

        // The inner Box fills the width and is centred in the full-screen Box, so the whole
        // content block sits vertically centred however tall it is.
        Box(Modifier
            .fillMaxWidth()
            .align(Alignment.Center)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Status 4 takes this branch, so the title, subtitle and hand row are never
                // composed for it. The winQuestType and winQuestList values are wrapped in
                // lambdas, and a null type becomes an empty string.
                if(gameStatus == 4){
                    FlashGameWinQuestScreen(
                        gender = gender,
                        winQuestType = {winQuestType?:""},
                        winQuestList = {winQuestList},
                        onWinTypeClick = onWinTypeClickListener,
                        onWinQuestChangeClick=onWinQuestChangeClick,
                        onWinQuestClick = onWinQuestClick,
                    )
                }else{
                    // Picks the title from the status. Status 2 and 3 share one text, and so do 5
                    // and 6. Example: gameStatus 5 shows the lose title with an empty subtitle.
                    FlashGameTitleScreen(modifier = Modifier,
                        content = {
                            when(gameStatus){
                                1->{ "平局了" }
                                2->{ "你赢了" }
                                3->{ "你赢了" }
                                4->{ "" }
                                5->{ "小输一把" }
                                6->{ "小输一把" }
                                else -> "游戏开始"
                            }
                        }
                    )

                    // The subtitle follows the same status mapping. Status 3 builds its text from
                    // whatever StringUtils.getGenderText returns for the other player's gender.
                    FlashGameSubtitleScreen(modifier = Modifier,
                        content = {
                            when(gameStatus){
                                1->{ "再来一次" }
                                2->{ "" }
                                3->{ "选择一类话题向"+StringUtils.getGenderText(gender)+"提问" }
                                4->{ "" }
                                5->{ "" }
                                6->{ "这轮由对方提问" }
                                else -> "猜拳决定谁来提问"
                            }
                        }
                    )

                    // Both children of this Box sit at its top. The topic-card column is always
                    // composed, and its fixed 181dp row plus the text line below it keep this area
                    // at that height even while the cards are hidden. The hand row is drawn over
                    // that space.
                    Box(
                        modifier = Modifier
                            .padding(top = 48.dp)
                            .fillMaxWidth()
                    ){
                        Column(
                            modifier = Modifier.align(Alignment.TopCenter),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){
                            // In this branch status 4 has already been handled, so isShow is true
                            // only at status 3. The card taps report 0, 1 or 2, and the
                            // free-question pill reports -1.
                            FlashGameWinTypeScreen(
                                isShow = gameStatus==3||gameStatus==4,
                                onclick = onWinTypeClickListener
                            )
                        }

                        // The hand row appears at every status except 3 and 4, so it and the topic
                        // cards are never visible together.
                        if(gameStatus!=3&&gameStatus!=4){
                            //猜拳布局
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                FlashGamingScreen(
                                    gender = {gender},
                                    url = {avatarUrl},
                                    hazy = {isAvatarHazy},
                                    ownGender = {ownGender},
                                    ownUrl = {ownAvatarUrl},
                                    ownRPS = {ownLatestRPS},
                                    targetRPS = {targetLatestRPS},
                                )

                                // The close pill with its countdown appears only at status 6. A
                                // null second is shown as 0.
                                if(gameStatus==6){
                                    FlashGameLoseCloseItemScreen(
                                        second = { second?:0 },
                                        onLoseClick = onLoseClick
                                    )
                                }
                            }

                        }
                    }
                }


            }

        }

    }
}




/**
 * 标题
 */
@Composable
fun FlashGameTitleScreen(
    modifier: Modifier,
    content: () -> String,
){
    // content() is called during composition, so the text changes only when the parent recomposes
    // and passes a different lambda result.
    Text(
        text = content(),
        modifier = modifier,
        color = colorResource(color.mainWhiteAlways),
        style = titleStyle23Bold(),
    )
}

/**
 * 副标题
 */
@Composable
fun FlashGameSubtitleScreen(
    modifier: Modifier,
    content: () -> String,
){
    // The 10dp top padding is placed before any caller padding in the modifier chain, which spaces
    // the subtitle below the title.
    Text(
        text = content(),
        modifier = modifier.padding(top = 10.dp),
        color = colorResource(color.mainWhiteAlways),
        style = titleStyle18Bold(),
    )
}

/**
 * 猜拳
 */
@Composable
fun FlashGamingScreen(
    gender:()->Int,//对方性别
    url:()->String?,//对方头像
    hazy:()->Boolean,//是否模糊
    ownGender:()->Int,//本人性别
    ownUrl:()->String?,//本人头像
    ownRPS:()->Int?,//-1未准备好 0石头 1剪刀 2布
    targetRPS:()->Int?,//-1未准备好 0石头 1剪刀 2布
){
    // Lays out the two players facing each other in one Box. The opponent is aligned to the left
    // edge and the local player to the right edge.
    Box(Modifier
        .fillMaxWidth()
        .padding(start = 15.dp, top = 4.5.dp, end = 15.dp, bottom = 4.5.dp)) {
        // The opponent's avatar is the only one whose hazy flag comes from the caller.
        FlashGamingAvatarScreen(Modifier.align(Alignment.CenterStart),url,hazy,gender)
        // The hand is inset 52dp from the left edge, which clears the 40dp avatar with some space
        // to spare. A null move is passed on as 0.
        FlashGamingHandScreen(Modifier.align(Alignment.CenterStart).padding(start = 52.dp)
            ,{ targetRPS() ?: 0 })//对方
        // The local player's avatar always gets false for hazy, so it is never drawn in the hazy
        // style.
        FlashGamingAvatarScreen(Modifier.align(Alignment.CenterEnd),ownUrl,{false},ownGender)
        // The mirror of the opponent's hand: it is inset 52dp from the right edge, and a null move
        // becomes 0.
        FlashGamingHandScreen(Modifier.align(Alignment.CenterEnd).padding(end = 52.dp)
            ,{ ownRPS() ?: 0 })//自己
    }
}

/**
 * 猜拳 手
 */
@Composable
fun FlashGamingHandScreen(
    modifier:Modifier,
    hand:()->Int,
){
    // The hand image is always 66dp square and is cropped to fill that box.
    Image(
        painter = when(hand()){
            0 ->{
                painterResource(drawable.flash_game_0)
            }
            1 ->{
                painterResource(drawable.flash_game_1)
            }
            else ->{
                painterResource(drawable.flash_game_2)
            }
        },
        contentDescription = "",
        modifier = modifier
            .padding(top = 4.5.dp)
            .size(66.dp),
        contentScale = ContentScale.Crop
    )
}

/***
 * 猜拳 头像
 */
@Composable
fun FlashGamingAvatarScreen(
    modifier:Modifier,
    url:()->String?,
    hazy:()->Boolean,
    gender:()->Int
){
    // The avatar is sized to 40dp before it is clipped, so the 12dp rounded corners apply to the
    // final 40dp square.
    Image(
        painter = netImagePainterWithAvatar(url(), gender(),
            //头像样式：模糊时为4，否则为0
            if(hazy()){4}else{0}),
        contentDescription = "",
        modifier = modifier.size(40.dp).clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.Crop)
}

/**
 * 显示点击关闭消息
 */
@Composable
fun FlashGameLoseCloseItemScreen(
    second:()->Int,
    onLoseClick:()->Unit?,//猜拳对话框点击
){
    // The seconds value is read once per composition. The shown number counts down only if the
    // caller recomposes with a new second value.
    Text(
        text = "关闭（${second()}s）",
        modifier = Modifier
            .padding(top = 48.dp)
            .wrapContentSize()
            .background(
                color = colorResource(color.mainWhiteAlways).copy(alpha = 0.2f),
                shape = RoundedCornerShape(360.dp)
            )
            .padding(horizontal = 24.dp, vertical = 5.dp)
            .onClick {
                // Uses the same callback as the backdrop tap at status 6, so a tap on either one
                // runs the same action.
                onLoseClick()
            },
        color = colorResource(color.mainWhiteAlways),
        style = titleStyle13Bold(),
    )
}

/***
 * 赢后选话题类型
 */
@Composable
fun FlashGameWinTypeScreen(
    isShow:Boolean,
    onclick: (Int)-> Unit
){
    // The row keeps its 181dp height even when isShow is false, which keeps the surrounding layout
    // from changing size between statuses.
    Row(
        modifier = Modifier
            .height(181.dp)
            .onClick {

            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The three cards are 111dp wide each. The middle card adds 6dp of padding on each side,
        // so the row is about 345dp wide.
        if(isShow){
            Image(
                painter = painterResource(drawable.flash_game_win_0),
                contentDescription = "",
                modifier = Modifier
                    .width(111.dp)
                    .height(181.dp)
                    .onClick {
                        onclick(0)
                    },
                contentScale = ContentScale.Crop)

            Image(
                painter = painterResource(drawable.flash_game_win_1),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 6.dp, end = 6.dp)
                    .width(111.dp)
                    .height(181.dp)
                    .onClick {
                        onclick(1)
                    },
                contentScale = ContentScale.Crop)

            Image(
                painter = painterResource(drawable.flash_game_win_2),
                contentDescription = "",
                modifier = Modifier
                    .width(111.dp)
                    .height(181.dp)
                    .onClick {
                        onclick(2)
                    },
                contentScale = ContentScale.Crop)
        }

    }
    // This Text is composed even when hidden, as empty text with the same padding, so it still
    // takes up vertical space below the row.
    Text(
        text = if(isShow)"我想自由提问" else "",
        modifier = Modifier
            .padding(top = 24.dp)
            .wrapContentSize()
            .let {
                // The translucent pill background is added only while shown, so the hidden state
                // draws nothing visible.
                if(isShow) it.background(
                    color = colorResource(color.mainWhiteAlways).copy(alpha = 0.2f),
                    shape = RoundedCornerShape(360.dp)
                ) else it
            }
            .padding(horizontal = 25.dp, vertical = 6.dp)
            .onClick {
                // The guard stops the invisible, empty text from sending -1 when it is tapped at
                // status 0, 1, 2, 5 or 6.
                if(isShow){
                    onclick(-1)
                }
            },
        color = colorResource(color.mainWhiteAlways),
        style = titleStyle13(),
    )
}

/***
 * 赢后选问题
 */
@Composable
fun FlashGameWinQuestScreen(
    gender:Int,
    winQuestType:()->String,//问题类别
    winQuestList:()->List<String>,//问题列表
    onWinTypeClick: (Int)-> Unit,//选择问题类型监听事件 -1自由提问
    onWinQuestChangeClick:()->Unit,//点击换一换
    onWinQuestClick:(String)->Unit,//点击选择问题
){
    // The header is built from the gender text and the chosen topic name. Because status 4 skips
    // FlashGameScreen's own subtitle, this line takes its place.
    FlashGameSubtitleScreen(Modifier){"问"+StringUtils.getGenderText(gender)+"一个「${winQuestType()}」类问题"}
    // Both the outer and inner panels add 15dp padding on each side, so the question cards sit
    // 30dp inside the outer panel's edges.
    Column(
        Modifier
            .padding(start = 15.dp, top = 24.dp, end = 15.dp)
            .fillMaxWidth()
            .background(
                Color(0xFF9D91EC),
                shape = RoundedCornerShape(22.dp),
            )
            .padding(start = 15.dp, top = 24.dp, end = 15.dp, bottom = 20.dp)
            .onClick {

            }
        , horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(Modifier
            .fillMaxWidth()
            .background(
                Color(0xFF7463E9),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(start = 15.dp, top = 24.dp, end = 15.dp, bottom = 20.dp)
            ) {
            Box(Modifier
                .fillMaxWidth()
                .background(
                    colorResource(color.mainWhite),
                    shape = RoundedCornerShape(12.dp),
                )
                .border(
                    width = 2.dp,
                    color = colorResource(color.black),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 18.5.dp)
                .onClick {
                    // Each of the three cards reads its index with getOrNull, and a missing item
                    // becomes an empty string. Example: a two-item list leaves the third card
                    // blank, and tapping it sends an empty string. Items after index 2 are never
                    // shown.
                    onWinQuestClick(winQuestList().getOrNull(0) ?:"")
                }
            ) { FlashGameWinQuestItemScreen {winQuestList().getOrNull(0) ?: ""} }

            Box(Modifier
                .padding(top = 11.dp)
                .fillMaxWidth()
                .background(
                    colorResource(color.mainWhite),
                    shape = RoundedCornerShape(12.dp),
                )
                .border(
                    width = 2.dp,
                    color = colorResource(color.black),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 18.5.dp)
                .onClick {
                    // The second card follows the same rule as the first, reading index 1.
                    onWinQuestClick(winQuestList().getOrNull(1) ?:"")
                }
            ) { FlashGameWinQuestItemScreen {winQuestList().getOrNull(1) ?: ""} }

            Box(Modifier
                .padding(top = 11.dp)
                .fillMaxWidth()
                .background(
                    colorResource(color.mainWhite),
                    shape = RoundedCornerShape(12.dp),
                )
                .border(
                    width = 2.dp,
                    color = colorResource(color.black),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 18.5.dp)
                .onClick {
                    // The third card reads index 2 and, like the others, falls back to an empty
                    // string.
                    onWinQuestClick(winQuestList().getOrNull(2)?:"")
                }
            ) { FlashGameWinQuestItemScreen {winQuestList().getOrNull(2) ?: ""} }
        }
        Row(
            modifier = Modifier
                .padding(top = 15.dp)
                .wrapContentSize()
                .background(
                    Color(0xFF7463E9),
                    shape = RoundedCornerShape(360.dp),
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .onClick {
                    // Only reports the tap. The question list changes only when the caller passes
                    // a new winQuestList and this screen recomposes.
                    onWinQuestChangeClick()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(drawable.flash_game_quest_refresh),
                contentDescription = "",
                modifier = Modifier.size(10.dp),
                contentScale = ContentScale.Crop)
            Text(
                text = "换一换",
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(color.mainWhiteAlways),
                style = titleStyle11Bold(),
            )
        }
    }

    Text(
        text = "我想自由提问",
        modifier = Modifier
            .padding(top = 24.dp)
            .wrapContentSize()
            .background(
                color = colorResource(color.mainWhiteAlways).copy(alpha = 0.2f),
                shape = RoundedCornerShape(360.dp)
            )
            .padding(horizontal = 25.dp, vertical = 6.dp)
            .onClick {
                // Sends -1, the same code the topic screen's free-question pill sends, so the
                // caller can handle both with one code path.
                onWinTypeClick(-1)
            },
        color = colorResource(color.mainWhiteAlways),
        style = titleStyle13(),
    )
}

/***
 * 问题 item
 */
@Composable
fun FlashGameWinQuestItemScreen(
    winQuest:()->String
){
    // The 2dp start padding adds to the 16dp horizontal padding of the card Box that contains this
    // text.
    Text(
        text = winQuest(),
        modifier = Modifier.padding(start = 2.dp),
        style = titleStyle14Bold()
    )
}


/**
 * Renders status 4 in night mode with three sample questions, so the preview shows the
 * question-choosing screen rather than the hand row.
 */
@Preview(heightDp = 640, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun Preview() {

    FlashGameScreen(
        gameStatus = 4,
        gender = 1,
        avatarUrl = null,
        isAvatarHazy = false,
        ownGender = 1,
        ownAvatarUrl = null,
        ownLatestRPS = null,
        targetLatestRPS = null,
        winQuestType = "情感",
        winQuestList = listOf(
            "你什么时候会意识到“自己已经喜欢上了一个人”？",
            "有什么时候会觉得孤独吗？",
            "你觉得在感情里“合适”和“心动”，哪个更重要？"
        ),
        second = 3,
        onLoseClick = {

        },
        onWinTypeClickListener = {

        },
        onWinQuestChangeClick = {},
        onWinQuestClick = {}
    )
}
