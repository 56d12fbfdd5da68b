package jd

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.api.PartyApi
import com.zendator.galnoto.party.bean.PartyHomeBean

/** The parties that the user organised or joined, a page at a time. */
class MyPartyModel : BaseMvpModel() {

    /** A null timeline and pageKeys ask for the first page. */
    fun loadParties(timeline: Long?, pageKeys: List<String>?, callback: HttpCallback<PartyHomeBean?>) {
        PartyApi(httpTag, "myparties", PartyHomeBean::class.java, mapOf("timeline" to timeline, "pagekeys" to pageKeys))
            .execute(callback)
    }
}
