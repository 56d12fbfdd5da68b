/*
 * Serializable invite outcome with a state code, toast text and an invalid flag.
 */
package com.zendator.galnoto.user.theone.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class TheOneInviteResult(val state:Int?,val toast:String?,val invalid:Boolean?):Serializable,NotProguard{
}
