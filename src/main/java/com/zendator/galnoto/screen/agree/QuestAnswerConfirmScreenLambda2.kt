package com.zendator.galnoto.screen.agree

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Calls QuestAnswerConfirmScreen with the opposite fixed values: gender 1, not approved, outside
 * the activation period, empty approve and reject callbacks, and the caller's modifier.
 */
@Composable
fun QuestAnswerConfirmScreenLambda2(m: Modifier)  {
    QuestAnswerConfirmScreen(
        null,
        gender = 1,
        taName = "她",
        remainingTime = "24小时",
        isApprove = false,
        isActivationPeriod = false,
        onApproveClick = {},
        onRejectClick = {},
        modifier = m
    )
}
