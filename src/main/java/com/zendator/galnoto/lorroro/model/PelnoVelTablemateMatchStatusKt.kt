/*
 * A tablemate counts as matched only when matched is true, cancelled is false, and status is not
 * CANCEL_SELF, CANCEL_PEER or EXPIRED; any other status passes.
 */
@file:JvmName("PelnoVelTablemateMatchStatusKt")

package com.zendator.galnoto.lorroro.model

import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

val PelnoVelTablemateUser.effectivelyMatched: Boolean
    get() = matched &&
        status != PelnoVelTablemateMatchStatus.CANCEL_PEER &&
        status != PelnoVelTablemateMatchStatus.CANCEL_SELF &&
        status != PelnoVelTablemateMatchStatus.EXPIRED &&
        !cancelled
