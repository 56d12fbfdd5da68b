/*
 * Extends MviHost with a suspending call that opens a tablemate user's profile preview.
 */
package com.zendator.galnoto.lorroro.tablemates

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

interface PelnoVelTablematesHost : MviHost {
    suspend fun openProfilePreviewForResult(user: PelnoVelTablemateUser)
}
