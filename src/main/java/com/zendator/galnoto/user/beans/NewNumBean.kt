package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * The answer of getnewnum: how many people newly verified in a city, shown on the verify help page.
 * A plain class with a no-argument constructor, as fastjson builds it.
 */
class NewNumBean : NotProguard {
    var city: String? = null
    var num: Int = 0
}
