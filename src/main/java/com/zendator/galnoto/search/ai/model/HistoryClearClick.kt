/*
 * A field-free AiSearchIntent singleton, distinct from HistoryClearConfirm by its type alone.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object HistoryClearClick : AiSearchIntent
