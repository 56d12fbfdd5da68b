/*
 * Maps a match outcome to one of three colour and icon themes and draws the animated background
 * for it. styleFor picks the theme. RenriToSuccessBackground forwards the theme's four background
 * colours, with fixed numeric factors and the caller's progress, to the shared
 * MatchSuccessBackground.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.galnoto.matchsuccess.common.MatchBackgroundSpec
import com.zendator.galnoto.matchsuccess.common.MatchSuccessBackground
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

/**
 * 问答成功页的三种配色：普通喜欢、超喜欢、黑金超级打招呼。背景四色、六个飞出图标（与飞行轨迹一一对应）、
 * 回答框与预设消息的描边和选中底色。
 */
enum class MatchSuccessStyle(
    val bgColorRes: Int,
    val leftCircleColorRes: Int,
    val rightCircleStartColorRes: Int,
    val rightCircleEndColorRes: Int,
    val flyIconRes: List<Int>,
    val answerBorderColorRes: Int,
    val presetSelectedBgColorRes: Int,
    val presetSelectedBorderColorRes: Int = R.color.mainWhiteAlways,
    val presetBorderColorRes: Int = R.color.mainWhiteAlways,
) {
    /**
     * The accent colour serves as both the answer border and the selected preset background, while
     * both preset borders keep the white default.
     */
    Like(
        R.color.match_success_like_bg, R.color.match_success_like_left_circle,
        R.color.match_success_like_right_circle_start, R.color.match_success_like_right_circle_end,
        List(6) { ComposeR.drawable.recommend_match_fly_like },
        R.color.match_success_like_accent, R.color.match_success_like_accent,
    ),
    Super(
        R.color.match_success_super_bg, R.color.match_success_super_left_circle,
        R.color.match_success_super_right_circle_start, R.color.match_success_super_right_circle_end,
        List(6) { ComposeR.drawable.recommend_match_fly_super },
        R.color.match_success_super_accent, R.color.match_success_super_accent,
    ),
    /**
     * Alternates two drawables: indices 0, 2 and 4 use message_1, and indices 1, 3 and 5 use
     * message_2.
     */
    BlackVip(
        R.color.match_success_black_vip_bg, R.color.match_success_black_vip_left_circle,
        R.color.match_success_black_vip_right_circle_start, R.color.match_success_black_vip_right_circle_end,
        List(6) { if (it % 2 == 0) ComposeR.drawable.recommend_match_fly_super_message_1 else ComposeR.drawable.recommend_match_fly_super_message_2 },
        R.color.match_success_black_vip_accent, R.color.match_success_black_vip_accent,
    ),
}

@Composable
fun RenriToSuccessBackground(
    style: MatchSuccessStyle,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // The numeric factors are passed positionally and are the same for every style, so only the
    // colour resources change between themes.
    MatchSuccessBackground(
        spec = MatchBackgroundSpec(
            style.bgColorRes,
            style.leftCircleColorRes,
            1.083f,
            -0.083f,
            0.901f,
            style.rightCircleStartColorRes,
            style.rightCircleEndColorRes,
            1.206f,
            1.0f,
            1.621f,
        ),
        progress = progress,
        modifier = modifier,
    )
}

/**
 * The checks run in order, so a VIP match wins over type and fee. Examples: (1, false, true) gives
 * BlackVip, (4, false, false) and (2, true, false) give Super, and (2, false, false) gives Like.
 */
fun styleFor(type: Int, hasSuperFee: Boolean, isVipMatch: Boolean): MatchSuccessStyle =
    when {
        isVipMatch -> MatchSuccessStyle.BlackVip
        type == 1 || type == 4 || hasSuperFee -> MatchSuccessStyle.Super
        else -> MatchSuccessStyle.Like
    }
