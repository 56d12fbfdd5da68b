/*
 * A field-free AiSearchIntent singleton; all ConditionMbtiClick values are equal and share one
 * hash.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object ConditionMbtiClick : AiSearchIntent
