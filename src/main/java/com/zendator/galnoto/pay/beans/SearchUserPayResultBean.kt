/*
 * Holds the single number returned by a user payment lookup.
 */
package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

data class SearchUserPayResultBean(val number: Int) : NotProguard
