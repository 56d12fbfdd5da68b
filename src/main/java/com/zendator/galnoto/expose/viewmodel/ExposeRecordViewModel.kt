/*
 * Loads exposure history for a Compose screen: load marks the page as loading, fires
 * GetExposeHistoryRequest, then switches pageLoadingState to error or content inside
 * viewModelScope. Successful results are appended to the observable data list that the UI reads.
 */
package com.zendator.galnoto.expose.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.exposure.GetExposeHistoryRequest
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.expose.ExposeHistoryBean
import com.zendator.galnoto.data.bean.expose.ExposeHistoryItemBean
import com.zendator.galnoto.http.HttpCallback
import kotlinx.coroutines.launch
import page.loading.PageState

/**
 * des 曝光记录
 */
class ExposeRecordViewModel : BaseViewModel() {

    //页面展示状态
    val pageLoadingState =  PageState()

    val data: SnapshotStateList<ExposeHistoryItemBean> = mutableStateListOf<ExposeHistoryItemBean>()

    fun load(){
        pageLoadingState.showLoading()
        val request = GetExposeHistoryRequest(httpTag)
        request.execute(object : HttpCallback<Any?>{
            override fun onError(code: Int, msg: String) {
                viewModelScope.launch {
                    pageLoadingState.showError { load() }
                }
            }

            override fun onSuccess(result: Any?) {
                // A null result still shows content, leaving the list unchanged.
                val bean = result as ExposeHistoryBean?
                viewModelScope.launch {
                    pageLoadingState.showContent()
                    bean?.data?.let {
                        // Appends rather than replaces, so calling load again, including through
                        // the error retry, adds items after any already shown; null entries are
                        // dropped.
                        data.addAll(it.filterNotNull())
                    }
                }
            }

        })
    }
}
