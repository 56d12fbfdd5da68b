package api

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.bean.PartyProfile

/**
 * The party profile's request: the WeChat id that one's party entries show and how many changes of
 * it this month still allows. It is one request of the party service (party.api.PartyApi).
 */
class PartyApi(private val tag: String) {
    fun request(callback: HttpCallback<PartyProfile?>) {
        com.zendator.galnoto.party.api.PartyApi(tag, "getpartyprofile", PartyProfile::class.java, emptyMap())
            .execute(callback)
    }
}
