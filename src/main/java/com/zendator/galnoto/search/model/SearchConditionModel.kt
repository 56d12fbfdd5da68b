/*
 * Holds the current and previous search preference beans and fetches preferences from the server,
 * handing the raw result straight to the caller's callback.
 */
package com.zendator.galnoto.search.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import app.request.SearchPreferenceRequest

class SearchConditionModel : BaseMvpModel() {

    var condition: SearchPreferenceBean? = null


    var lastCondition: SearchPreferenceBean? = null


    fun loadCondition(httpListener: HttpCallback<Any?>) {
        SearchPreferenceRequest(httpTag).execute(httpListener)
    }
}
