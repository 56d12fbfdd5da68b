/*
 * Holds shared UI signals for screens: toast text, a loading-dialog flag, a page-status code, a
 * finish flag and an event stream. Each mutator launches in viewModelScope and writes a private
 * mutable holder, while only read-only LiveData/Flow types are exposed.
 */
package com.zendator.galnoto.base.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendator.shared.data.proguard.NotProguard
import app.event.EventData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.util.DeviceUtils

open class BaseViewModel : ViewModel(), NotProguard {
    /**
     * Starts as "", so an observer first receives an empty message.
     */
    private val _toast = MutableLiveData("")

    private val _isLoading = MutableStateFlow(false)

    // 0 默认状态. 1 显示loading. 2 显示网络异常. 3 显示空页面
    private val _loadingStatus = MutableLiveData<Int>(0)

    /**
     * Nothing here resets this to false once it is set.
     */
    private val _finishActivityObserve = MutableLiveData(false)
    // toast提示
    val toast: LiveData<String> = _toast



    val finishActivityObserve: LiveData<Boolean> = _finishActivityObserve

    // 页面状态
    val loadingStatus: LiveData<Int> = _loadingStatus

    // 统一事件流
    private val _events = MutableSharedFlow<EventData>()

    // 对外只读流
    val events: SharedFlow<EventData> = _events.asSharedFlow() // 只读SharedFlow

    fun dismissLoadingDialog() {
        viewModelScope.launch { _isLoading.value = false }
    }
    fun finishHostActivity() {
        // postValue may be called off the main thread; several posts before delivery collapse into
        // the last.
        _finishActivityObserve.postValue(true)
    }
    /**
     * 获取用于 HTTP 请求的标识
     */
    fun getHttpTag(): String = DeviceUtils.describeObject(this)

    /**
     * Renames the JVM getter so it does not clash with getHttpTag().
     */
    @get:JvmName("httpTagValue")
    val httpTag: String
        get() = getHttpTag()

    /**
     * hashCode values are not guaranteed unique across instances.
     */
    val tag : String get() = this.hashCode().toString()

    fun hideLoadingStatus() {
        viewModelScope.launch { _loadingStatus.postValue(0) }
    }

     /**
      * Typed as StateFlow so callers cannot set the value.
      */
     fun isLoading(): StateFlow<Boolean> = _isLoading

    fun postEvent(data: EventData){
        viewModelScope.launch { _events.emit(data) }
    }

    fun showEmptyStatus() {
        viewModelScope.launch { _loadingStatus.postValue(3) }
    }

    fun showLoadingDialog() {
        viewModelScope.launch { _isLoading.value = true }
    }

    fun showLoadingStatus() {
        viewModelScope.launch { _loadingStatus.postValue(1) }
    }

    fun showRetryStatus() {
        viewModelScope.launch { _loadingStatus.postValue(2) }
    }

    fun showToast(msg: String) {
        viewModelScope.launch { _toast.postValue(msg) }
    }
}
