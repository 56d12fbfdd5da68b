/*
 * A field-free AiSearchIntent; QuerySubmitClick carries no text, only its own type.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object QuerySubmitClick : AiSearchIntent
