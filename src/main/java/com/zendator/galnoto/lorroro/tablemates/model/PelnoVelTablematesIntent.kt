/*
 * Defines the actions passed to the tablemates view model's onIntent. Initialize carries the id
 * that the activity reads from its launch extra, and CardClick carries a tablemate user.
 */
package com.zendator.galnoto.lorroro.tablemates.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

sealed interface PelnoVelTablematesIntent : MviIntent {
    data class Initialize(val pelnoVelId: String) : PelnoVelTablematesIntent, NotProguard
    data class CardClick(val user: PelnoVelTablemateUser) : PelnoVelTablematesIntent, NotProguard
}
