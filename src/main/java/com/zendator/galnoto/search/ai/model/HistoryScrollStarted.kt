/*
 * A field-free AiSearchIntent; HistoryScrollStarted carries no scroll position or offset.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object HistoryScrollStarted : AiSearchIntent
