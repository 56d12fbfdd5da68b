/*
 * Base class holding a mutable type tag, which PartyItem sets to "item".
 */
package com.zendator.galnoto.party.bean

import com.zendator.library.Utils.proguard.NotProguard

import androidx.annotation.Keep

@Keep
open class PartyItemPlaceholder(var type: String) : NotProguard
