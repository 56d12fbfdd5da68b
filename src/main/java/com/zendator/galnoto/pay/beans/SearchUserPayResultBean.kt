package com.zendator.galnoto.pay.beans

import com.zendator.library.tools.proguard.NotProguard

/**
 * Holds one required count; number has no default value.
 */
data class SearchUserPayResultBean(val number: Int) : NotProguard
