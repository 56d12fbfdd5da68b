/*
 * A field-free AiSearchIntent singleton; every BackClick sent is one instance.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviIntent

data object BackClick : AiSearchIntent
