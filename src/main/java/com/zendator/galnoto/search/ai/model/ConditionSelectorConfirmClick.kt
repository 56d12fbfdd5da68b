/*
 * A field-free AiSearchIntent singleton; ConditionSelectorConfirmClick carries no chosen values.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object ConditionSelectorConfirmClick : AiSearchIntent
