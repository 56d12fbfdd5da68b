/*
 * Holds a list of GroupInfoBean with a request id and nullable block and end flags.
 */
package com.zendator.galnoto.group.beans

import com.zendator.shared.data.proguard.NotProguard

data class GroupInfoListBean(val data: List<GroupInfoBean>, val requestId: String?, val block: Boolean?, val isEnd: Boolean?) : NotProguard{

    constructor() : this(listOf(), null, null, null)

}
