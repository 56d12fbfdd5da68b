package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * One article link of the quick-match help page: its title, the page it opens and the list (sub
 * type 1 to 4) it belongs to. A plain class with a no-argument constructor, as fastjson builds it.
 */
class ArticleLinkBean : NotProguard {
    var title: String? = null
    var link: String? = null
    var subType: Int = 0
}
