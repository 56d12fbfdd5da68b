/*
 * A field-free MviEffect, told apart from OpenUnlockHistory and OpenUnlockHistoryFromFilter by
 * type.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviEffect

data object OpenUnlockHistoryFromResult : MviEffect
