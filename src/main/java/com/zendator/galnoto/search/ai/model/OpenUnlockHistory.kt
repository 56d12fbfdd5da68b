/*
 * A field-free MviEffect singleton; all OpenUnlockHistory values compare equal.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.galnoto.base.mvi.MviEffect

data object OpenUnlockHistory : MviEffect
