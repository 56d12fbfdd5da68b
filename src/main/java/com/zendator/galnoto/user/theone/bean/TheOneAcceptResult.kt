/*
 * Serializable accept outcome: state code, toast text, invalid flag and an optional popup.
 */
package com.zendator.galnoto.user.theone.bean

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

data class TheOneAcceptResult(val state:Int?,val toast:String?,val invalid:Boolean?,val popUp:TheOneAcceptPopUp?):


    Serializable, NotProguard {
}
