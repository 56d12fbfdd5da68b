/*
 * Keeps the leave state in mutable fields that the public leave methods fill before calling the
 * inherited send, which reads them back through params. A leave targets either a tid, where
 * offlineLike marks whether it is an offline like, or a sid, and either form can carry report
 * data. The reply is parsed as a FlashProfileInfoBean and posted to the listener.
 */
package app.flash2

import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class LeaveFlashRequest(tag: String, private val loc: DoubleArray) : RetryableRequest(tag) {
    /**
     * These fields start null and are never reset, so values set by an earlier call on the same
     * instance are still sent by a later one.
     */
    private var sid: String? = null
    private var tid: String? = null
    private var reason: String? = null

    //退出举报理由
    private var reportEntity: Int? = null
    private var image: List<*>? = null//退出举报文件上传集合

    //是否发起的离开操作：false 是主动 true 是被动离线点赞
    private var offlineLike: Boolean? = null

    override fun getUrl(): String = "https://app.example/aos/v2/leaveflash"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also {
            // The constructor location and ack set to true go into every request; the other fields
            // pass through putIfNotNull, which returns the map so the calls can chain.
            it.putIfNotNull("sid", sid).putIfNotNull("reportEntity", reportEntity)
                .putIfNotNull("reason", reason).putIfNotNull("image", image)
                .putIfNotNull("location", loc).putIfNotNull("tid", tid)
                .putIfNotNull("offlineLike", offlineLike).putIfNotNull("ack", true)
        }
    }

    override fun onResponse(data: String) {
        var bean : FlashProfileInfoBean? = null
        try {
            bean = if (data.isNotEmpty()) Gson().fromJson(data, FlashProfileInfoBean::class.java) else null
        } catch (e: JSONException) {
        }

        handler.post { listener?.onResult(bean) }
    }

    fun leaveFlash(tid: String, httpListener: HttpCallback<Any?>) {
        this.tid = tid
        offlineLike = false
        send(httpListener)
    }

    fun leaveFlashOfflineLike(tid: String, httpListener: HttpCallback<Any?>) {
        this.tid = tid
        offlineLike = true
        send(httpListener)
    }

    fun leaveFlashWithReport(tid: String, reportEntity: Int, reason : String, list : List<*>?, httpListener: HttpCallback<Any?>){//带举报理由
        this.tid = tid
        this.reportEntity = reportEntity
        offlineLike = false
        this.reason = reason
        image = list
        send(httpListener)
    }

    /**
     * 给指定用户发送离开请求
     * @param sid 离开对象的用户sid
     */
    fun leaveFlashBySid(sid:String?, httpListener: HttpCallback<Any?>) {
        // Unlike the tid methods, this one leaves offlineLike as it was.
        this.sid = sid
        send(httpListener)
    }

    fun leaveFlashBySidWithReport(sid:String?, reportEntity: Int, reason : String, list : List<*>?, httpListener: HttpCallback<Any?>){//带举报理由
        this.sid = sid
        this.reportEntity = reportEntity
        this.reason = reason
        image = list
        send(httpListener)
    }
}
