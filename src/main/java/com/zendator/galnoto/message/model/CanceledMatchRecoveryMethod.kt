package com.zendator.galnoto.message.model

import com.zendator.shared.data.message.MessageContent

/**
 * Marks only the first session whose user uid matches as RECOVERED and returns its index, or -1.
 * Sessions with no user never match.
 */
fun List<MessageContent>.markCanceledMatchRegardSent(uid: String): Int {
    val index = indexOfFirst { it.user?.uid == uid }
    if (index >= 0) {
        this[index].session.recoverMethod = CanceledMatchRecoveryMethod.RECOVERED.value
    }
    return index
}

/**
 * Any value that no entry carries falls back to UNAVAILABLE.
 */
fun resolveCanceledMatchRecoveryMethod(value: Int?): CanceledMatchRecoveryMethod =
    CanceledMatchRecoveryMethod.entries.firstOrNull { it.value == value }
        ?: CanceledMatchRecoveryMethod.UNAVAILABLE

/**
 * The recovery the server offers for a cancelled match (the session's recoverMethod), with the
 * click action of the session row's button. A session that has been recovered shows as before;
 * the others are dimmed and hide their latest message.
 */
enum class CanceledMatchRecoveryMethod(
    val value: Int,
    val action: CanceledMatchRecoveryAction,
) {
    UNAVAILABLE(0, CanceledMatchRecoveryAction.NONE),
    SEND_REGARD(1, CanceledMatchRecoveryAction.SEND_REGARD),
    RESTORE(2, CanceledMatchRecoveryAction.RESTORE),
    RECOVERED(3, CanceledMatchRecoveryAction.NONE);

    val buttonEnabled: Boolean get() = action != CanceledMatchRecoveryAction.NONE

    val contentDimmed: Boolean get() = this != RECOVERED

    val latestMessageVisible: Boolean get() = this == RECOVERED
}
