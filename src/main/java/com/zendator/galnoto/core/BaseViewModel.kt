/*
 * Holds screen-level UI signals shared by view models: a toast message, a loading-dialog flag, an
 * activity-finish flag and a numeric loading status. Subclasses call the show/hide methods, and
 * the host screen observes the read-only streams. Every setter except finishHostActivity writes
 * through viewModelScope, so updates land on the main dispatcher even when called from a
 * background thread.
 */
package com.zendator.galnoto.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendator.shared.data.proguard.NotProguard

import gd.HttpTags

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), NotProguard {


    val tag: String get() = hashCode().toString()

    val httpTag: String get() = HttpTags.tagFor(this)

    private val _toast = MutableLiveData("")
    val toast: LiveData<String> = _toast

    private val _isLoading = MutableStateFlow(false)
    /**
     * StateFlow drops values equal to the current one, so repeated showLoadingDialog calls emit
     * only once, unlike the LiveData fields.
     */
    val isLoading: StateFlow<Boolean> get() = _isLoading


    private val _finishActivityObserve = MutableLiveData(false)
    val finishActivityObserve: LiveData<Boolean> = _finishActivityObserve

    // 0 = hidden, 1 = loading, 2 = retry, 3 = empty
    private val _loadingStatus = MutableLiveData(0)
    val loadingStatus: LiveData<Int> = _loadingStatus


    fun finishHostActivity() {
        // Written directly rather than launched, so this must be called on the main thread;
        // nothing here resets it to false.
        _finishActivityObserve.value = true
    }

    fun showToast(msg: String) {
        viewModelScope.launch {
            _toast.value = msg
        }
    }

    fun showLoadingDialog() {
        viewModelScope.launch {
            _isLoading.value = true
        }

    }

    fun dismissLoadingDialog() {
        viewModelScope.launch {
            _isLoading.value = false
        }
    }

    fun showRetryStatus() {
        viewModelScope.launch {
            _loadingStatus.value = 2
        }
    }


    fun showEmptyStatus() {
        viewModelScope.launch {
            _loadingStatus.value = 3
        }
    }


    fun hideLoadingStatus() {
        viewModelScope.launch {
            _loadingStatus.value = 0
        }
    }

    fun showLoadingStatus() {
        viewModelScope.launch {
            _loadingStatus.value = 1
        }
    }

}
