/*
 * A field-free MviEffect singleton, not an intent; MarkSearchPageUsed carries no page data.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviEffect

data object MarkSearchPageUsed : MviEffect
