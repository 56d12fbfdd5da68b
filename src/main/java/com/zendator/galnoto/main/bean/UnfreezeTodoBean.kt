/*
 * Data holder in which errCode, lesson and passTest default to null, while marriageStatus and both
 * masked fields are mutable.
 */
package com.zendator.galnoto.main.bean

import com.zendator.shared.data.proguard.NotProguard

data class UnfreezeTodoBean(
    val alert : String,
    val errCode : Long? = null,
    val lesson : List<Int>? = null,
    val passTest : Boolean? = null,
    val verify : List<Int>,
    var marriageStatus : Int,
    var maskedName: String?,
    var maskedIdNumber: String?
) : NotProguard
