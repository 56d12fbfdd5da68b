package com.zendator.galnoto.search.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * @packageName：com.zendator.galnoto.search.bean
 */
data class SearchUnlockBean(
    val user: SearchUserBean?,
    val searchCardNum: Int?
) : NotProguard
