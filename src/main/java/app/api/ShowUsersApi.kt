/*
 * Fetches users to show, drops entries that have no avatar, and delivers the filtered ShowUserBean
 * on the handler.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.recommend.beans.ShowUserBean

class ShowUsersApi(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/showusers"

    override fun onSuccess(data: String) {
        val resultBean: ShowUserBean? = if (!data.isNullOrEmpty()) {
            Gson().fromJson(data, ShowUserBean::class.java)
        } else null
        resultBean?.run {
            showedInfo?.let { list ->
                for (i in list.indices.reversed()) {
                    if (list[i].avatar.isNullOrEmpty()) {
                        (list as MutableList).removeAt(i)
                    }
                }
            }
        }
        handler.post { listener?.onResult(resultBean) }
    }

    fun fetch(httpListener: HttpCallback<Any?>) {
        // The request is started through executeDelayed with 300L rather than sent at once.
        executeDelayed(300L, httpListener)
    }
}
