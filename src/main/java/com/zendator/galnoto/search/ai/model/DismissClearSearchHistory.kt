/*
 * A field-free AiSearchIntent; a data object, so logs print DismissClearSearchHistory.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object DismissClearSearchHistory : AiSearchIntent
