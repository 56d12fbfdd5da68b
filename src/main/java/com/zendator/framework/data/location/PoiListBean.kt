/*
 * Wraps a list of points of interest, empty by default, with an optional abroad flag.
 */
package com.zendator.framework.data.location

import com.zendator.shared.data.proguard.NotProguard

class PoiListBean(
    val poiList:List<PoiBean> = listOf(),
    val isAbroad: Boolean? = null
):NotProguard
