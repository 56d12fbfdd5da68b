package jd

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.api.PartyApi
import com.zendator.galnoto.party.bean.PartyDetail

/** One party's detail: its id comes with the screen's intent ("party_id"), the detail is kept here once loaded. */
class PartyDetailModel : BaseMvpModel() {

    var partyId: String? = null

    var detail: PartyDetail? = null
        private set

    override fun setIntent(intent: Intent) {
        partyId = intent.getStringExtra("party_id")
    }

    fun loadDetail(callback: HttpCallback<PartyDetail?>) {
        PartyApi(httpTag, "getpartydetail", PartyDetail::class.java, mapOf("partyId" to partyId)).execute(callback)
    }

    fun saveDetail(detail: PartyDetail?) {
        this.detail = detail
    }
}
