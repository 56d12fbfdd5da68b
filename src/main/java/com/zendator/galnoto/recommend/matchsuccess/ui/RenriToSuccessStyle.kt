package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.galnoto.matchsuccess.common.MatchBackgroundSpec
import com.zendator.galnoto.matchsuccess.common.MatchSuccessBackground

@Composable
fun RenriToSuccessBackground(
    style: MatchSuccessStyle,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    MatchSuccessBackground(
        spec = MatchBackgroundSpec(
            backgroundColorRes = style.bgColorRes,
            leftCircleColorRes = style.leftCircleColorRes,
            leftRadiusFraction = 1.083f,
            leftCenterOffsetFraction = -0.083f,
            leftEndProgress = 0.901f,
            rightCircleStartColorRes = style.rightCircleStartColorRes,
            rightCircleEndColorRes = style.rightCircleEndColorRes,
            rightRadiusFraction = 1.206f,
            rightCenterOffsetFraction = 1.0f,
            rightEndProgress = 1.621f,
        ),
        progress = progress,
        modifier = modifier,
    )
}

fun styleFor(type: Int, hasSuperFee: Boolean, isVipMatch: Boolean): MatchSuccessStyle =
    when {
        // Checks run in order, so isVipMatch wins even when type or hasSuperFee would pick Super.
        isVipMatch -> MatchSuccessStyle.BlackVip
        // Types 1 and 4 select Super regardless of hasSuperFee; other types fall to Like unless
        // hasSuperFee.
        type == 1 || type == 4 || hasSuperFee -> MatchSuccessStyle.Super
        else -> MatchSuccessStyle.Like
    }
