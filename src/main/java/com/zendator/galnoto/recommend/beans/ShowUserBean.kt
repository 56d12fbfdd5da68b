/*
 * A mutable holder for a user display state: the shown explore entries, VIP and selection flags, a
 * privilege object, and a mode that defaults to 1.
 */
package com.zendator.galnoto.recommend.beans

import com.zendator.shared.data.pay.SuperPrivilege
import com.zendator.shared.data.proguard.NotProguard

data class ShowUserBean(
    var showedInfo:List<ExploreInfoBean> = mutableListOf(),
    var isVIP:Boolean=false,
    var selected:Boolean=false,
    var privilege: SuperPrivilege = SuperPrivilege(),
    var canSwitchMode:Boolean=false,
    var mode:Int=1,
) : NotProguard
