/*
 * Callbacks through which the POI presenter reports request outcomes and a tapped place.
 */
package com.zendator.galnoto.location.view

import com.zendator.framework.data.location.PoiBean

interface ILocationMapPoiView {
    fun poiSuccess(poiBean: PoiBean)
    fun poiEmpty()
    fun poiFail()

    fun addressSelect(poiBean: PoiBean)
}
