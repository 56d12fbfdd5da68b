/*
 * A field-free AiSearchIntent singleton; a data object, so logs print UnlockHistoryClick.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object UnlockHistoryClick : AiSearchIntent
