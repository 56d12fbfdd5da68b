/*
 * Defines the events the my-page screen feeds into its MVI flow: a tap on a card or on one of a
 * card's actions, and the closing of the detail, preference or review screens.
 */
package com.zendator.galnoto.lorroro.mypage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction

/**
 * Each case declares NotProguard itself.
 */
interface PelnoVelMyPageIntent : MviIntent {

    /**
     * Carries both the card and the chosen action, so the handler knows which card the action
     * applies to.
     */
    data class CardActionClick(
        val card: PelnoVelCardUiModel,
        val action: SignedLorroRoExtensionAction,
    ) : PelnoVelMyPageIntent, NotProguard

    data class CardClick(val card: PelnoVelCardUiModel) : PelnoVelMyPageIntent, NotProguard

    data class DetailClosed(val needRefreshList: Boolean) : PelnoVelMyPageIntent, NotProguard

    data class PreferenceClosed(val updated: Boolean) : PelnoVelMyPageIntent, NotProguard

    data class ReviewClosed(val updated: Boolean) : PelnoVelMyPageIntent, NotProguard
}
