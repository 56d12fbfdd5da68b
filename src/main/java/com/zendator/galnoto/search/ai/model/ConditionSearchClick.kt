/*
 * A field-free AiSearchIntent; ConditionSearchClick carries no query, only its own type.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object ConditionSearchClick : AiSearchIntent
