package com.zendator.galnoto.user.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.format.GenderFormatter
import app.player.PlayerView
import app.provider.factory.ProviderStateMonitor
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.pay.PayListsGroupApi
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.view.VipView
import java.lang.ref.WeakReference

/**
 * The VIP privilege page's presenter: whether the user is a VIP, the match filters that VIP opens,
 * the GPS monitor of the location row, and the price list of a chosen payment option.
 */
class VipPresenter(context: Context, baseView: PlayerView, vipView: VipView) :
    BaseMvpPresenter<BaseMvpModel, VipView>(baseView, vipView, BaseMvpModel()) {

    val isVip: Boolean
        get() = GalnoToApplication.getMyProfile().inSuperPrivilege()

    val locationHelper = ProviderStateMonitor(context)

    /**
     * The price list for the option at this position: the VIP products, then the black VIP ones.
     */
    fun selectPayOption(position: Int) {
        PayListsGroupApi(httpTag).requestPostJson(object : HttpListener<PayListGroupBean> {
            override fun requestSuccess(t: PayListGroupBean?) {
                val services = t?.services
                if (services == null) {
                    owner.onSwitchReset()
                    return
                }
                owner.onPayListLoaded(isVip, services.vip.orEmpty() + services.blackvip.orEmpty(), position)
            }

            override fun requestFailed(code: Int, msg: String) {
                owner.onSwitchReset()
            }
        })
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, intent)
        // The location setting page (request 2) hands back the location chosen there, which it
        // is given again when opened next.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && intent != null) {
            locationSelectType = intent.getIntExtra("location_info_select_type", 0)
            locationSelect = intent.getParcelableExtra("location_info_select")
        }
    }

    /** Shows the user's match filters on the page. */
    class MatchSettingListener(presenter: VipPresenter) : HttpListener<MatchSettingBean> {
        private val presenterRef = WeakReference(presenter)

        override fun requestSuccess(t: MatchSettingBean?) {
            val view = presenterRef.get()?.owner ?: return
            if (t == null) return
            view.setMyFilterHeight(if (t.minHeight > 0 || t.maxHeight > 0) "${t.minHeight}-${t.maxHeight}cm" else null)
            view.setMyFilterConstellation(t.constell.orEmpty().joinToString(" ") { GenderFormatter.constellationName(it) })
            view.setMyFilterHometown(t.hometown.orEmpty().joinToString(" "))
        }

        override fun requestFailed(code: Int, msg: String) {
        }
    }

    companion object {
        /** The location chosen on the location setting page (0 the real one, 1 a fake one), and its choice. */
        var locationSelectType: Int? = null
        var locationSelect: ShowLocationInfoBean? = null
        var residenceInfo: ShowLocationInfoBean? = null
    }
}
