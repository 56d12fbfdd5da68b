package vippresenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.presenter.VipPresenter
import com.zendator.galnoto.user.vip.model.BlackVipPrivilegeModel
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import vipview.BlackVipPrivilegeView

/**
 * The black VIP privilege page's presenter: the hide-to-WeChat setting, the black VIP match filters
 * and the active time switch (each flipped back on failure), the location chosen on the location
 * page (kept where VipPresenter keeps it, so the privilege pages share it), the filters that the
 * match setting page hands back, and the page's refresh after a purchase.
 */
class BlackVipPrivilegePresenter(context: Context, baseView: IBaseView?, view: BlackVipPrivilegeView) :
    BaseMvpPresenter<BlackVipPrivilegeModel, BlackVipPrivilegeView>(baseView, view, BlackVipPrivilegeModel()),
    GalnoToEventReceiveListener {

    /** A pay window or purchase page opens: a payment made there refreshes the page. */
    fun onPayWindowOpened() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        if (action == "pay_success") {
            OneToMoreEventServices.unregister(this)
            owner.onVipStateChanged()
        }
    }

    fun setHideToWechat(hide: Boolean) {
        model.changeShowLiked(hide, object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                GalnoToApplication.getMyProfile().settings.hideToWechat = hide
                val data = GalnoToEventData(hashCode().toString())
                data.entity = hide
                OneToMoreEventServices.postEvent("setting_show_liked", data)
            }

            override fun onFailure(code: Int, msg: String) {
                owner.toggleHideToWechat()
                baseView?.showToast(msg)
            }
        })
    }

    fun setHighPopFilter(on: Boolean) = changeFilter("highPop", on) { owner.toggleHighPop() }

    fun setCouplePriorFilter(on: Boolean) = changeFilter("couplePrior", on) { owner.toggleCouplePrior() }

    fun setFriendPriorFilter(on: Boolean) = changeFilter("friendPrior", on) { owner.toggleFriendPrior() }

    fun setRealVeriFilter(on: Boolean) = changeFilter("realVeri", on) { owner.toggleRealVeri() }

    /** Saves one match filter under the key that the match setting page saves it; a failure flips it back. */
    private fun changeFilter(key: String, on: Boolean, flipBack: () -> Unit) {
        model.changeMatchSetting(mapOf(key to on), object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
            }

            override fun onFailure(code: Int, msg: String) {
                flipBack()
                baseView?.showToast(msg)
            }
        })
    }

    /** Shows or hides the user's active time; the profile keeps it once the server has it. */
    fun setActiveTimeVisible(visible: Boolean) {
        model.changeLockAction(visible, object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                GalnoToApplication.getMyProfile().blockActiveTime = !visible
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
            }
        })
    }

    fun getLocationSelectType(): Int = VipPresenter.locationSelectType ?: 0

    fun getLocationSelect(): ShowLocationInfoBean? = VipPresenter.locationSelect

    fun getLocationResidenceInfo(): ShowLocationInfoBean? = VipPresenter.residenceInfo

    /**
     * The location page (request 2) hands back the location chosen there; the match setting page
     * (request 1) the filters, as texts, the education slots and the black VIP switches.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK || intent == null) return
        if (requestCode == 2) {
            VipPresenter.locationSelectType = intent.getIntExtra("location_info_select_type", 0)
            VipPresenter.locationSelect = intent.getParcelableExtra("location_info_select")
            owner.updateResidence(true)
        } else if (requestCode == 1) {
            owner.setHeight(intent.getStringExtra("match_setting_height"))
            owner.setConstellation(intent.getStringExtra("match_setting_constellation"))
            owner.setHometown(intent.getStringExtra("match_setting_hometown"))
            owner.setEducation(intent.getIntArrayExtra("match_setting_black_vip_education"))
            fun flag(key: String): Boolean? = if (intent.hasExtra(key)) intent.getBooleanExtra(key, false) else null
            owner.setSwitches(
                flag("match_setting_black_vip_welcome"),
                flag("match_setting_black_vip_love"),
                flag("match_setting_black_vip_friend"),
                flag("match_setting_black_vip_face")
            )
        }
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }
}
