/*
 * Loads and clears a user's PelreVo test result for a result screen. Reads go to the
 * AnalyticsManager cache first and call GetPelreVoResult only on a miss, caching each non-null
 * response by uid. loadResult fills data and drives pageLoadingState, loadMyResult fills myResult
 * from the account's previewUid, and clearTest wipes the server result and the cache. HTTP
 * callbacks switch into viewModelScope before touching flows, LiveData, dialogs or toasts.
 */
package com.zendator.galnoto.user.pelrevo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.EventData
import app.event.bus.EventBus
import app.util2.formatStringRes
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache as AnalyticsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pelrevo.GetPelreVoResult
import pelrevo.SetPelreVoResult
import page.loading.PageState

/**
 * 测试结果
 */
class PelreVoResultViewModel : BaseViewModel() {

    /**
     * Switches between loading, content and error views for loadResult; loadMyResult never touches
     * it.
     */
    val pageLoadingState = PageState()

    /**
     * Read only when loadResult gets code 1007, to pick the pronoun in the toast.
     */
    var otherProfile: Triple<String?, String?, Int>? = null //第三个值是性别

    /**
     * Result shown on the page, set by loadResult from cache or network; a null server response
     * also lands here.
     */
    private val _data = MutableStateFlow<PelreVoResultBean?>(null)
    val data: StateFlow<PelreVoResultBean?> = _data

    /**
     * The account's own result; null when previewUid is missing, the request fails, or the server
     * returns null.
     */
    private val _myResult = MutableStateFlow<PelreVoResultBean?>(null)
    val myResult: StateFlow<PelreVoResultBean?> = _myResult

    /**
     * Set to true after clearTest succeeds with goAnswerQuestion true.
     */
    private val _goAnswerQuestion = MutableLiveData<Boolean>()
    val goAnswerQuestion: LiveData<Boolean> = _goAnswerQuestion

    /**
     * Set to true when loadResult receives code 1007.
     */
    private val _quit = MutableLiveData<Boolean>()
    val quit: LiveData<Boolean> = _quit

    /**
     * When set, loadResult queries this uid instead of previewUid; loadMyResult ignores it.
     */
    var uid: String? = null

    /**
     * Clears this user's result on the server. On success it empties the whole AnalyticsManager
     * cache, resets pelreVoType, broadcasts "love_test_update" with payload -1, then either opens
     * answering or finishes the host activity.
     */
    fun clearTest(goAnswerQuestion: Boolean) {
        showLoadingDialog()
        SetPelreVoResult(httpTag).clearResult(object : HttpCallback<PelreVoResultBean?> {
            override fun onFailure(code: Int, msg: String) {
                viewModelScope.launch {
                    dismissLoadingDialog()
                    showToast(msg)
                }
            }

            override fun onSuccess(response: PelreVoResultBean?) {
                //用户重新答题后，之前的缓存数据都要清空
                AnalyticsManager.clearCache()
                viewModelScope.launch {
                    dismissLoadingDialog()
                    RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().user.pelreVoType =
                        null
                    EventBus.shared.dispatchWithData(
                        "love_test_update",
                        EventData(this@PelreVoResultViewModel.httpTag).apply { payload = -1 }
                    )
                    // Exactly one of these follows a successful clear: open answering, or close
                    // the host activity.
                    if (goAnswerQuestion) {
                        _goAnswerQuestion.value = true
                    } else {
                        finishHostActivity()
                    }
                }
            }
        })
    }


    fun loadMyResult() {
        val uid = RuntimeRegistry.instance.getLazyAccountId()
            .getRuntimeStateReader().user.previewUid
        if (uid == null) {
            _myResult.value = null
            return
        }

        // A cache hit returns at once with no request, so a cached result is not refreshed here.
        val bean = AnalyticsManager.getPelreVoResult(uid)
        if (bean != null) {
            _myResult.value = bean
            return
        }

        GetPelreVoResult(httpTag, uid).execute(object : HttpCallback<PelreVoResultBean?> {
            override fun onFailure(code: Int, msg: String) {
                viewModelScope.launch {
                    _myResult.value = null
                }
            }

            override fun onSuccess(response: PelreVoResultBean?) {
                // Null responses are not cached, so the next call requests again, yet myResult is
                // still set to null.
                if (response != null) {
                    AnalyticsManager.cachePelreVoResult(uid, response)
                }
                viewModelScope.launch {
                    _myResult.value = response
                }
            }
        })
    }

    fun loadResult() {
        pageLoadingState.showLoading()


        //优先以uid作为入参，否则以previewUid为入参
        val uid = uid ?: RuntimeRegistry.instance.getLazyAccountId()
            .getRuntimeStateReader().user.previewUid!!

        val bean = AnalyticsManager.getPelreVoResult(uid)
        if (bean != null) {
            pageLoadingState.showContent()
            _data.value = bean
            return
        }


        GetPelreVoResult(httpTag, uid).execute(object : HttpCallback<PelreVoResultBean?> {
            override fun onFailure(code: Int, msg: String) {
                viewModelScope.launch {
                    // Code 1007 shows content rather than an error, sets quit and toasts;
                    // otherProfile's third value 0 picks 他, and any other value, or a null
                    // otherProfile, picks 她.
                    if (code == 1007) {
                        pageLoadingState.showContent()
                        _quit.value = true
                        val sex = if (otherProfile?.third == 0) {
                            "他"
                        } else {
                            "她"
                        }
                        showToast(formatStringRes(R.string.tip_friend_quit_question, sex))
                    } else {
                        // The retry reruns loadResult, which checks the cache again before
                        // requesting.
                        pageLoadingState.showError {
                            loadResult()
                        }
                    }
                }
            }

            override fun onSuccess(response: PelreVoResultBean?) {
                if (response != null) {
                    AnalyticsManager.cachePelreVoResult(uid, response)
                }
                viewModelScope.launch {
                    pageLoadingState.showContent()
                    _data.value = response
                }
            }
        })
    }

}
