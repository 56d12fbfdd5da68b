package jd

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.api.PartyApi
import com.zendator.galnoto.party.bean.PartyHomeBean

/** The parties near the user on one date, a page at a time. */
class PartyHomeModel : BaseMvpModel() {

    /** A null date asks for the server's today; a null timeline and pagekeys for the first page. */
    fun requestParty(date: String?, timeline: Long?, pagekeys: List<String>?, callback: HttpCallback<PartyHomeBean?>) {
        PartyApi(httpTag, "getparties", PartyHomeBean::class.java,
            mapOf("date" to date, "timeline" to timeline, "pagekeys" to pagekeys)).execute(callback)
    }
}
