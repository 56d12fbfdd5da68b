/*
 * Holds a rating screen's state. fetchScore sends one HttpRequest tagged with httpTag and
 * publishes the response through data, or the error message through onNetFailed. statusMap keeps
 * booleans by key, set through updateStatus. Both callbacks write from viewModelScope, which runs
 * on the main dispatcher.
 */
package com.zendator.galnoto.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.screen.rating.RatingBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.HttpRequest

class RatingViewModel : BaseViewModel() {

    private val _data = MutableStateFlow<RatingBean?>(null)

    val data: StateFlow<RatingBean?> = _data

    val onNetFailed = MutableLiveData<String>("")

    private val _statusMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val statusMap: StateFlow<Map<String, Boolean>> = _statusMap

    fun updateStatus(key: String, status: Boolean) {
        // update reruns this lambda if another writer changed the map first, so the copy always
        // starts from the latest value; setting an unchanged status yields an equal map, which
        // StateFlow does not re-emit.
        _statusMap.update { oldMap ->
            val newMap = oldMap.toMutableMap()
            newMap[key] = status
            return@update newMap
        }
    }

    fun fetchScore() {
        val httpRequest = HttpRequest(httpTag)
        httpRequest.request(object : HttpCallback<RatingBean?> {
            override fun onError(code: Int, msg: String) {
                viewModelScope.launch {
                    onNetFailed.value = msg
                }
            }

            override fun onSuccess(response: RatingBean?) {
                notifySuccess(response)
            }

            private fun notifySuccess(response: RatingBean?) {
                viewModelScope.launch {
                    // A null response is published as null, which looks the same as the initial
                    // not-yet-loaded state.
                    _data.value = response
                }
            }
        })
    }
}
