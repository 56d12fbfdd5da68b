/*
 * A field-free AiSearchIntent singleton; toString is its plain name, ConditionHeightClearClick.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object ConditionHeightClearClick : AiSearchIntent
