/*
 * Nullable text fields, int fields defaulting to 0 and uiType defaulting to "item" let a
 * no-argument instance be built and filled in later.
 */
package com.zendator.galnoto.flash.beans

import com.zendator.shared.data.proguard.NotProguard

data class FlashRecordItemBean(

    var uid: String? = null,
    var name: String? = null,
    var education: String? = null,
    var occupation: String? = null,
    var employer: String? = null,
    var gender: Int = 0,
    var age: Int = 0,
    var avatar: String? = null,
    var type: Int = 0,
    var canComment: Boolean = false,
    var uiType: String = "item"

) : NotProguard
