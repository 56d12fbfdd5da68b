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
