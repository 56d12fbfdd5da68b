/*
 * A field-free AiSearchIntent singleton; QueryClearClick holds no query text.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object QueryClearClick : AiSearchIntent
