/*
 * A field-free AiSearchIntent singleton; ConditionSelectorClearClick holds no selector data.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object ConditionSelectorClearClick : AiSearchIntent
