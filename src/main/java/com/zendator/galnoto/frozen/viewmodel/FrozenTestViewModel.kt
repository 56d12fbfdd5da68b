/*
 * Loads the unfreeze test questions and reports a passed test through two HTTP calls, exposing the
 * outcomes to the UI. Questions arrive through the `data` StateFlow, a load failure sets
 * loadUnfreezeTestFail, and a successful pass sets onTestPass, while pass errors only show a
 * toast. Each callback result is applied inside viewModelScope, so the state changes run on the
 * main dispatcher.
 */
package com.zendator.galnoto.frozen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.unfreeze.UnfreezeTestApi
import app.unfreeze.UnfreezeTestPassApi
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean
import com.zendator.galnoto.http.HttpCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FrozenTestViewModel : BaseViewModel() {
    val data: StateFlow<List<UnfreezeTestBean>> get() = _data
    private val _data = MutableStateFlow<List<UnfreezeTestBean>>(emptyList())
    var isSexualTest = false
    /**
     * Both flags start false and are only ever set to true here, never reset.
     */
    var loadUnfreezeTestFail = MutableLiveData<Boolean>(false)
    var onTestPass = MutableLiveData<Boolean>(false)
    fun loadUnfreezeTest() {
        UnfreezeTestApi(httpTag).execute(object : HttpCallback<List<UnfreezeTestBean>?> {
            override fun onSuccess(t: List<UnfreezeTestBean>?) {
                viewModelScope.launch {
                    // The `!!` throws if the call succeeds with a null body; an empty list is
                    // stored as-is.
                    _data.value = t!!
                }
            }

            override fun onError(code: Int, msg: String) {
                viewModelScope.launch {
                    loadUnfreezeTestFail.value = true
                }
            }

        })
    }

    fun passTest() {
        UnfreezeTestPassApi(httpTag).execute(object : HttpCallback<String?> {
            override fun onSuccess(t: String?) {
                viewModelScope.launch {
                    onTestPass.value = true
                }
            }

            override fun onError(code: Int, msg: String) {
                viewModelScope.launch {
                    showToast(msg)
                }
            }

        })
    }
}
