/*
 * A field-free MviEffect, told apart from OpenUnlockHistory and OpenUnlockHistoryFromResult by
 * type.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviEffect

data object OpenUnlockHistoryFromFilter : MviEffect
