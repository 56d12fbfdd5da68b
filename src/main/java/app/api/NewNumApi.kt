/*
 * Fetches a NewNumBean by parsing the body with fastjson and posts it through mainHandler to the
 * callback. Unlike the Gson-based requests beside it, it does no empty-body check before parsing.
 */
package app.api

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.NewNumBean

class NewNumApi(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getnewnum"

    override fun onSuccess(data: String) {
        val bean = JSON.parseObject(data, NewNumBean::class.java)
        this.mainHandler.post(Runnable { deliverNum(this, bean) })
    }

    companion object {
        private fun deliverNum(owner: NewNumApi, bean: NewNumBean?) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(bean)
            }
        }
    }
}
