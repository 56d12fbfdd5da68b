/*
 * Holds a message type and text; the no-arg constructor leaves both null.
 */
package com.zendator.galnoto.agree.bean

import com.zendator.shared.data.proguard.NotProguard

data class AgreeQaLastMsg(var type: String?, var txt: String?) : NotProguard {
    constructor() : this(null, null)
}
