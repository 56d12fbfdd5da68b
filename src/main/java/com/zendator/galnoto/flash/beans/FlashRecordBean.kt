/*
 * Wraps a mutable list of FlashRecordItemBean entries with data-class equality.
 */
package com.zendator.galnoto.flash.beans

import com.zendator.shared.data.proguard.NotProguard

data class FlashRecordBean(

    val userInfo: MutableList<FlashRecordItemBean>

) : NotProguard
