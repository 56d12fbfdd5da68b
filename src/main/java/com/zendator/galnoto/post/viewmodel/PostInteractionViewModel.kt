/*
 * Keeps the paged list of interactions on the user's posts and keeps each row's thank state in
 * step with events from other screens. At construction it registers on the event bus for
 * "session_remove" and "post_new_like_thane", and `onCleared` unregisters it. Events carrying its
 * own tag are ignored. `initInteraction` pages with a `timeLine`/`ninIds` cursor and appends rows
 * to `data`. `thank` flips a row, sends `ThankRequest` with the row's own `pid`, rolls back on
 * failures other than code 1007, and on success broadcasts the change and may send a push message.
 */
package com.zendator.galnoto.post.viewmodel

import app.event.EventData
import app.event.bus.EventBus
import app.push.PushMessage
import app.event.EventListener
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.post.PostInteraction
import com.zendator.galnoto.data.bean.post.PostInteractionList
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import hg.PostInteractionRequest
import hg.ThankRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PostInteractionViewModel : BaseViewModel(), EventListener {
    private val _data = MutableStateFlow<List<PostInteraction>?>(null)
    val data: StateFlow<List<PostInteraction>?>
        get() = _data
    init {
        EventBus.shared.register(arrayOf("session_remove","post_new_like_thane"),this)
    }
    override fun eventReceive(action: String, galnoToEventData: EventData) {
        // Skips events this instance sent itself from `handleThanked`, since its own row is
        // already updated.
        if(galnoToEventData.from != tag){
            when (action) {
                "session_remove" -> {
                    // Only a String at payload index 0 is used, as the uid of the removed session.
                    val params = galnoToEventData.payload
                    if(params !is Array<*>){ return }
                    var operate: String? = null
                    params.forEachIndexed { index, item ->
                        if(index < 2) {
                            if (item is String) {
                                if(index == 0) {
                                    operate = item
                                }
                            }
                        }
                    }
                    // `match` is changed in place and no new list is assigned, so collectors of
                    // `data` get no emission from this step.
                    _data.value?.forEach { if (it.uid == operate) it.match = -1 }
                }
                "post_new_like_thane" -> {
                    if(data.value.isNullOrEmpty()){ return }
                    val params = galnoToEventData.payload
                    if(params !is Array<*>){ return }
                    var operate: String? = null
                    var pid: String? = null
                    // Index 0 is the uid and index 1 is the pid, the order in which `thank` builds
                    // its params. Non-String entries leave the value null, so such an event
                    // matches no row.
                    params.forEachIndexed { index, item ->
                        if(index < 2) {
                            if (item is String) {
                                if(index == 0) {
                                    operate = item
                                }else{
                                    pid = item
                                }
                            }
                        }
                    }

                    // Scans from the end and updates at most one row: the last one with the same
                    // uid and pid whose state differs from the event. For example, a row with
                    // `thanksed` null and `count` 1 gives false != true, so the row becomes
                    // `thanksed = true`.
                    for(position in data.value!!.size - 1 downTo 0){
                        val interaction = data.value!![position]
                        if(operate == interaction.uid && pid == interaction.pid && (interaction.thanksed == true) != (galnoToEventData.count == 1)){
                            //匹配成功
                            val temp = mutableListOf<PostInteraction>()
                            if(_data.value?.isNotEmpty() == true){
                                temp.addAll(_data.value!!)
                            }
                            temp[position] = interaction.copy(thanksed = galnoToEventData.count == 1)
                            _data.value = temp
                            // Stops after the first match, so other rows with the same uid and pid
                            // keep their state.
                            break
                        }
                    }
                }
            }
        }
    }
    private var timeLine : Long? = null
    private var ninIds : Array<String?>? = null
    fun initInteraction(){
        // the tag is read before the request is built
        tag
        PostInteractionRequest(httpTag,timeLine,ninIds).execute(object : HttpCallback<Any?>{
            override fun onFailure(code: Int, msg: String) {
                showToast(msg)
            }
            override fun onSuccess(data: Any?) {
                handleLoaded(data as PostInteractionList?)
            }
            private fun handleLoaded(data: PostInteractionList?){
                if(data != null){
                    // On a non-null response, `isEnd` comes from the server. A null response ends
                    // paging.
                    isEnd = data.isEnd
                    val temp = mutableListOf<PostInteraction>()
                    if(_data.value?.isNotEmpty() == true){
                        temp.addAll(_data.value!!)
                    }
                    // The cursor advances only on pages with rows, and the merged list is always a
                    // new instance so the flow emits.
                    if(!data.data.isNullOrEmpty()){
                        timeLine = data.timeLine
                        ninIds = data.ninIds
                        temp.addAll(data.data!!)
                    }
                    _data.value = temp
                }else{
                    isEnd = true
                }
            }
        })
    }
    var isEnd = false
    private val thanking = mutableListOf<String>()
    override fun onCleared() {
        super.onCleared()
        EventBus.shared.unregister(this)
    }
    fun thank(index: Int,postInteraction : PostInteraction){
        // Rows without a `pid` cannot be thanked, because the request and the in-flight key both
        // need it.
        if(postInteraction.pid.isNullOrEmpty()){ return }
        if(thanking.contains(postInteraction.pid+postInteraction.uid)){ return}
        thanking.add(postInteraction.pid+postInteraction.uid)
        // Null `thanksed` counts as not thanked, so the first tap always sends a thank.
        val toThank = postInteraction.thanksed != true
        val temp = mutableListOf<PostInteraction>()
        if(_data.value?.isNotEmpty() == true){
            temp.addAll(_data.value!!)
        }
        val flipped = postInteraction.copy(thanksed = !(postInteraction.thanksed == true))
        // `index` must address this row in the current list, or the assignment throws.
        temp[index] = flipped
        _data.value = temp
        if(toThank){
            EventTracker.getInstance().track(EventNames.thankPostLike())
        }else{
            EventTracker.getInstance().track(EventNames.cancelThankPostLike())
        }
        ThankRequest(httpTag,postInteraction.pid!!,postInteraction.uid,toThank).execute(object : HttpCallback<Any?>{
            override fun onFailure(code: Int, msg: String) {
                thanking.remove(postInteraction.pid+postInteraction.uid)
                // On code 1007 the flipped state stays and no toast is shown.
                if(code != 1007){
                    showToast(msg)
                    // Puts back the pre-tap state (null becomes false) and replaces `flipped` by
                    // identity, which still finds the row after more pages have been appended.
                    postInteraction.thanksed = !toThank
                    _data.value = _data.value?.map { if(it === flipped) postInteraction else it }
                }
            }

            override fun onSuccess(data: Any?) {
                handleThanked(data as String?)
            }
            private fun handleThanked(data: String?){
                thanking.remove(postInteraction.pid+postInteraction.uid)
                val eventData = EventData(tag)
                // Other `PostInteractionViewModel` instances with a different tag read this
                // uid/pid pair and flag to update their matching row.
                eventData.setParams(arrayOf(postInteraction.uid, postInteraction.pid))
                eventData.setFlag(if(toThank){1}else{0})
                EventBus.shared.dispatchWithData("post_new_like_thane", eventData)
                // Sends at most one push per `pid+uid` per app run, on the first success whether
                // thanking or un-thanking, and never for an empty uid.
                if(!GalnoToApplication.getAppRunCache().postLikeThankedSet.contains(postInteraction.pid+postInteraction.uid) && postInteraction.uid.isNotEmpty()){
                    GalnoToApplication.getAppRunCache().postLikeThankedSet.add(postInteraction.pid+postInteraction.uid)
                    val actionMessage = PushMessage()
                    actionMessage.notifyId = 1
                    actionMessage.channelName = postInteraction.uid
                    val json = JSONObject()
                    json.put("action","postLike")
                    actionMessage.channelId = json.toJSONString()
                    GalnoToApplication.getInstance().configBean?.send(actionMessage)
                }
            }

        })

    }
}
