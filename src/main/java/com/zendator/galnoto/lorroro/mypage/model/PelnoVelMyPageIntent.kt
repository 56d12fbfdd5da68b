package com.zendator.galnoto.lorroro.mypage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction

/**
 * Only a grouping: this interface does not extend MviIntent, so each case declares MviIntent and
 * NotProguard itself.
 */
interface PelnoVelMyPageIntent {

    data class CardActionClick(
        val card: PelnoVelCardUiModel,
        val action: SignedLorroRoExtensionAction,
    ) : MviIntent, NotProguard

    data class CardClick(val card: PelnoVelCardUiModel) : MviIntent, NotProguard

    data class DetailClosed(val needRefreshList: Boolean) : MviIntent, NotProguard

    data class PreferenceClosed(val updated: Boolean) : MviIntent, NotProguard

    data class ReviewClosed(val updated: Boolean) : MviIntent, NotProguard
}
