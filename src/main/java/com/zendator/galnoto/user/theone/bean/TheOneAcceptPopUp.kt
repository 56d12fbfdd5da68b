/*
 * Serializable popup data carrying a type code, a name, a uid and an sid.
 */
package com.zendator.galnoto.user.theone.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class TheOneAcceptPopUp(val type:Int?,val name:String?,val uid:String?,val sid:String?):Serializable, NotProguard{
}
