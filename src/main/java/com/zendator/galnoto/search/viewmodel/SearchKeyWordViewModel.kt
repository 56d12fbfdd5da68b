/*
 * Holds the keyword suggestions a search screen shows, filling one observable list with either
 * recommended words or words similar to a query. getRecommend and search both clear the list and
 * bump a shared sequence counter. Each async success handler drops its result if a newer call has
 * bumped the counter since, so only the latest call fills the list. dataType tells the UI which of
 * three states the list shows, and feedback submits a word and asks the window to close on
 * success.
 */
package com.zendator.galnoto.search.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.request.AddWordRequest
import app.request.RecommendWordsRequest
import app.request.SimilarWordsRequest
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import kotlinx.coroutines.launch

class SearchKeyWordViewModel:BaseViewModel() {

    val data = mutableStateListOf<SearchKeyWordBean>()
    val dismissImportantWindow = MutableLiveData(false)

    //0: 推荐词, 1: 有命中或结果为空, 2: 全都没有命中
    var dataType by mutableIntStateOf(0)

    /**
     * Each getRecommend and search call increments this, and a success callback compares its
     * captured value against it to detect that it is stale.
     */
    private var requestSeq = 0

    /**
     * An empty input gives 1, while a non-empty list with no item whose hit is 1 gives 2. For
     * example, hits [0,0] give 2 and hits [0,1] give 1. The method appends rather than replaces,
     * so callers clear the list first.
     */
    private fun updateData(data:List<SearchKeyWordBean>) {
        //如果全都没有命中
        dataType = if (data.isNotEmpty() && data.find { it.hit == 1 } == null) {
            2
        }
        else {
            1
        }
        this.data.addAll(data)
    }

    fun feedback(word:String) {
        AddWordRequest(httpTag, word).execute( object :HttpCallback<String?> {
            override fun onError(code: Int, msg: String) {
                showToast("当前无网络，请联网重试")
            }

            override fun onSuccess(response: String?) {
                showToast("提交成功，谢谢你的反馈")
                // Only success tells the observer to close the window; on error it stays open.
                dismissImportantWindow.value = true
            }
        } )
    }
    fun getRecommend() {
        dataType = 0
        data.clear()
        val seq = ++requestSeq
        val recommends = GalnoToApplication.getAppRunCache().recommendSearchKeywordList
        // A cached list is shown at once with no request. Only a network success fills the cache,
        // so the first call in an app run fetches.
        if (recommends != null) {
            data.addAll(recommends)
        }
        else {
            RecommendWordsRequest(httpTag).execute( object : HttpCallback<List<SearchKeyWordBean>?> {
                override fun onError(code: Int, msg: String) {
                    showToast("当前无网络，请联网重试")
                }

                override fun onSuccess(response: List<SearchKeyWordBean>?) {
                    viewModelScope.launch {
                        if (seq != requestSeq) return@launch
                        response?.let {
                            GalnoToApplication.getAppRunCache().recommendSearchKeywordList = response
                            data.addAll(response)
                        }
                    }

                }

            } )
        }

    }
    /**
     * A one-entry memo of the last word whose request succeeded, so searching the same word again
     * skips the network.
     */
    private var lastWord:String?=null
    private var lastWordResult:List<SearchKeyWordBean>?=null
    fun search(word:String) {
        data.clear()
        // The counter is bumped even on a memo hit, so a still-pending request for an earlier word
        // is discarded when it returns.
        val seq = ++requestSeq
        if (word ==  lastWord) {
            lastWordResult?.let { updateData(it) }
            return
        }
        SimilarWordsRequest(httpTag, word).execute( object : HttpCallback<List<SearchKeyWordBean>?> {
            override fun onError(code: Int, msg: String) {
                showToast("当前无网络，请联网重试")
            }

            override fun onSuccess(response: List<SearchKeyWordBean>?) {
                viewModelScope.launch {
                    if (seq != requestSeq) return@launch
                    response?.let {
                        lastWordResult = it
                        lastWord = word
                        updateData(response)
                    }
                }

            }
        } )
    }
}
