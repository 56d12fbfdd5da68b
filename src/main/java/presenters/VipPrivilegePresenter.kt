package presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.presenter.VipPresenter
import com.zendator.galnoto.user.vip.model.VipPrivilegeModel
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import contracts.VipPrivilegeView

/**
 * The VIP privilege page's presenter: the hide-to-WeChat setting, the location chosen on the
 * location page (kept where VipPresenter keeps it, so both privilege pages share it), the match
 * filters that the match setting page hands back, and the page's refresh after a purchase.
 */
class VipPrivilegePresenter(context: Context, baseView: IBaseView?, view: VipPrivilegeView) :
    BaseMvpPresenter<VipPrivilegeModel, VipPrivilegeView>(baseView, view, VipPrivilegeModel()),
    GalnoToEventReceiveListener {

    /** A purchase page opens: a payment made there refreshes the page. */
    fun onOpenPurchaseVip() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        if (action == "pay_success") {
            OneToMoreEventServices.unregister(this)
            owner.refreshPrivilegeUi()
        }
    }

    /** Saves the hide-to-WeChat setting; when that fails the switch flips back. */
    fun updateHideToWechat(hide: Boolean) {
        model.changeShowLiked(hide, object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                GalnoToApplication.getMyProfile().settings.hideToWechat = hide
                val data = GalnoToEventData(hashCode().toString())
                data.entity = hide
                OneToMoreEventServices.postEvent("setting_show_liked", data)
            }

            override fun onFailure(code: Int, msg: String) {
                owner.refreshHideToWechat()
                baseView?.showToast(msg)
            }
        })
    }

    fun locationSelectType(): Int = VipPresenter.locationSelectType ?: 0

    fun selectedLocation(): ShowLocationInfoBean? = VipPresenter.locationSelect

    fun residenceInfo(): ShowLocationInfoBean? = VipPresenter.residenceInfo

    /**
     * The location page (request 2) hands back the location chosen there; the match setting page
     * (request 1) the filters as texts.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK || intent == null) return
        if (requestCode == 2) {
            VipPresenter.locationSelectType = intent.getIntExtra("location_info_select_type", 0)
            VipPresenter.locationSelect = intent.getParcelableExtra("location_info_select")
            owner.setLocationText(true)
        } else if (requestCode == 1) {
            owner.setHeightText(intent.getStringExtra("match_setting_height"))
            owner.setConstellationText(intent.getStringExtra("match_setting_constellation"))
            owner.setHometownText(intent.getStringExtra("match_setting_hometown"))
        }
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }
}
