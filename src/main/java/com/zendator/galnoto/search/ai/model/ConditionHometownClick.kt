/*
 * A field-free AiSearchIntent; a when branch matches ConditionHometownClick without an is check.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object ConditionHometownClick : AiSearchIntent
