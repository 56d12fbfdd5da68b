/*
 * Loads, page by page, the users who liked the post `pid`, and lets the owner thank or un-thank
 * each of them. `initList` sends the `timeLine`/`ninIds` cursor left by the previous page and
 * appends the new page to `data`. `pid` must be set before the first call. `thank` flips a row at
 * once and then sends `ThankRequest`. Any failure except code 1007 puts the row back; success
 * broadcasts "post_new_like_thane" and may send one push message.
 */
package com.zendator.galnoto.post.viewmodel

import app.event.EventData
import app.event.bus.EventBus
import app.push.PushMessage
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.post.MyPostLikeProfile
import com.zendator.galnoto.data.bean.post.MyPostLikeProfileList
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import hg.MyPostLikeListRequest
import hg.ThankRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MyPostLikeListViewModel : BaseViewModel() {
    var pid: String = ""
    val data: StateFlow<List<MyPostLikeProfile>?>
        get() = _data
    private val _data = MutableStateFlow<List<MyPostLikeProfile>?>(null)
    var isEnd = false
    /**
     * Holds a `pid+uid` key for each thank request still in flight, so a second tap on the same
     * row is dropped until the first one answers.
     */
    private val thanking = mutableListOf<String>()
    var count = 0
    /**
     * Paging cursor: null on the first call, and replaced only by pages that contain rows, so an
     * empty page leaves the previous cursor in place.
     */
    private var timeLine : Long? = null
    private var ninIds : Array<String?>? = null
    fun initList(){
        MyPostLikeListRequest(httpTag,pid,timeLine,ninIds).execute(object : HttpCallback<Any?>{
            override fun onFailure(code: Int, msg: String) {
                showToast(msg)
            }

            override fun onSuccess(data: Any?) {
                handleLoaded(data as MyPostLikeProfileList?)
            }
            private fun handleLoaded(data: MyPostLikeProfileList?){
                if(data != null){
                    isEnd = data.isEnd
                    count = data.likedUserNum
                    // New rows go into a fresh list rather than the current one, so that
                    // `StateFlow` sees a value unequal to the old one and emits it.
                    val temp = mutableListOf<MyPostLikeProfile>()
                    if(_data.value?.isNotEmpty() == true){
                        temp.addAll(_data.value!!)
                    }
                    // An empty page still reassigns `_data`, with the same content, so a first
                    // empty load turns null into an empty list.
                    if(!data.data.isNullOrEmpty()){
                        timeLine = data.timeLine
                        ninIds = data.ninIds
                        temp.addAll(data.data!!)
                    }
                    _data.value = temp
                    // The event is posted under this model's tag only when the like count differs
                    // from the one last seen for this post.
                    if(GalnoToApplication.getAppRunCache().postLikeNumMap.put(pid,data.likedUserNum) != data.likedUserNum){
                        EventBus.shared.dispatch("post_new_like_size",tag)
                    }
                }else{
                    // A null response body is treated as the last page.
                    isEnd = true
                }
            }
        })
    }
    fun thank(index: Int,myPostLikeProfile : MyPostLikeProfile){
        if(thanking.contains(pid+myPostLikeProfile.uid)){ return}
        thanking.add(pid+myPostLikeProfile.uid)
        // Null counts as not thanked. For example, `thanksed` null gives `toThank` true and
        // `flipped.thanksed` true.
        val toThank = myPostLikeProfile.thanksed != true
        val temp = mutableListOf<MyPostLikeProfile>()
        if(_data.value?.isNotEmpty() == true){
            temp.addAll(_data.value!!)
        }
        val flipped = myPostLikeProfile.copy(thanksed = !(myPostLikeProfile.thanksed == true))
        // `index` must point to this row in the current list, or the assignment throws.
        temp[index] = flipped
        _data.value = temp
        if(toThank){
            EventTracker.getInstance().track(EventNames.thankPostLike())
        }else{
            EventTracker.getInstance().track(EventNames.cancelThankPostLike())
        }
        ThankRequest(httpTag,pid,myPostLikeProfile.uid,toThank).execute(object : HttpCallback<Any?>{
            override fun onFailure(code: Int, msg: String) {
                thanking.remove(pid+myPostLikeProfile.uid)
                // On code 1007 the flipped state is kept and no toast is shown.
                if(code != 1007){
                    showToast(msg)
                    // Sets the original object to its state before the tap (null becomes false).
                    // It then swaps it back in by identity, so this works even if later pages were
                    // appended, since `addAll` keeps the same references.
                    myPostLikeProfile.thanksed = !toThank
                    _data.value = _data.value?.map { if(it === flipped) myPostLikeProfile else it }
                }
            }

            override fun onSuccess(data: Any?) {
                handleThanked(data as String?)
            }
            private fun handleThanked(data: String?){
                thanking.remove(pid+myPostLikeProfile.uid)
                val eventData = EventData(tag)
                eventData.setParams(arrayOf(myPostLikeProfile.uid,pid))
                // 1 means thanked and 0 means un-thanked. `PostInteractionViewModel` compares this
                // against each row's `thanksed`.
                eventData.setFlag(if(toThank){1}else{0})
                EventBus.shared.dispatchWithData("post_new_like_thane", eventData)
                // The push goes out at most once per `pid+uid` in this app run, on the first
                // success whether it was a thank or an un-thank, and never for an empty uid.
                if(!GalnoToApplication.getAppRunCache().postLikeThankedSet.contains(pid+myPostLikeProfile.uid) && myPostLikeProfile.uid.isNotEmpty()){
                    GalnoToApplication.getAppRunCache().postLikeThankedSet.add(pid+myPostLikeProfile.uid)
                    val actionMessage = PushMessage()
                    actionMessage.notifyId = 1
                    actionMessage.channelName = myPostLikeProfile.uid
                    val json = JSONObject()
                    json.put("action","postLike")
                    actionMessage.channelId = json.toJSONString()
                    GalnoToApplication.getInstance().configBean?.send(actionMessage)
                }
            }

        })
    }
}
