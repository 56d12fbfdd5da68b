package api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.party.bean.PartyProfile

/**
 * The party profile's request: the WeChat id that one's party entries show and how many changes of
 * it this month still allows.
 */
class PartyApi(tag: String) : BaseRefreshTokenApi<PartyProfile>(tag) {
    override fun getUrl(): String {
        return "https://api.partyhub.example/aos/v2/getpartyprofile"
    }

    override fun onThreadRequestSuccess(data: String) {
        val result = Gson().fromJson(data, PartyProfile::class.java)
        myHandler.post { httpListener?.requestSuccess(result) }
    }

    fun request(callback: HttpCallback<PartyProfile?>) {
        requestPostJson(object : HttpListener<PartyProfile> {
            override fun requestSuccess(t: PartyProfile) = callback.onSuccess(t)

            override fun requestFailed(code: Int, msg: String) = callback.onError(code, msg)
        })
    }
}
