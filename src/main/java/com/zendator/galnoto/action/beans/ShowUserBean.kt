/*
 * Holds what is shown for one user: a VIP flag, privilege object and explore entries, all nullable
 * and null until set.
 */
package com.zendator.galnoto.action.beans

import com.zendator.library.Utils.proguard.NotProguard
import com.zendator.galnoto.user.beans.MyProfileBean

/**
 * 展示的 用户信息
 */
class ShowUserBean : NotProguard{
    /**
     * true:是VIP
     */
    var isVip:Boolean?=null
    /**
     * 用户超级功能
     */
    var privilege:MyProfileBean.SuperPrivilege?=null

    var showedInfo:List<ExploreInfoBean>?=null
}
