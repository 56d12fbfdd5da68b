/*
 * Holds one profile entry; uid, name and age default to empty or zero, the rest to null, and
 * banType stays mutable.
 */
package com.zendator.framework.data.group

import com.zendator.shared.data.proguard.NotProguard

data class GroupLikeDetailBean(
    val uid: String = "",
    var banType: Int? = null,
    val avatar: String? = null,
    val name: String = "",
    val age: Int = 0,
    val occupation: String? = null,
    val employer: String? = null,
    val education: String? = null
) : NotProguard {

}
