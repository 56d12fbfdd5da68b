package com.zendator.galnoto.screen.agree

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Calls QuestAnswerConfirmScreen with fixed values: gender 0, approved, in the activation period,
 * empty callbacks including an extra positional lambda, and the caller's modifier.
 */
@Composable
fun QuestAnswerConfirmScreenLambda1(m: Modifier)  {
    QuestAnswerConfirmScreen(
        null,
        gender = 0,
        taName = "他",
        remainingTime = "1小时",
        isApprove = true,
        isActivationPeriod = true,
        onApproveClick = {},
        onRejectClick = {},
        {},
        modifier = m
    )
}
