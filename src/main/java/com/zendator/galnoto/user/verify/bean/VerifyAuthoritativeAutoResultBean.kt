/*
 * Holds a state code and optional names; the no-argument constructor gives state 3 and null names.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

data class VerifyAuthoritativeAutoResultBean(
    val state:Int,
    val names:Array<String>?,
):NotProguard{
    constructor():this(3,null)
}
