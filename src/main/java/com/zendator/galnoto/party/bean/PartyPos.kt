/*
 * Wraps the single location name used by PartyItem.pos.
 */
package com.zendator.galnoto.party.bean

import com.zendator.library.Utils.proguard.NotProguard

import androidx.annotation.Keep

@Keep
data class PartyPos(val name: String) : NotProguard
