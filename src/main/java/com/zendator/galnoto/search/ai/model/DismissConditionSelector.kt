/*
 * A field-free AiSearchIntent singleton; DismissConditionSelector names no selector.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object DismissConditionSelector : AiSearchIntent
