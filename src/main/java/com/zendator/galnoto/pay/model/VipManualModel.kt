/*
 * Holds the arguments of a manual VIP payment screen, read from a Bundle in setArguments, and
 * sends the request that toggles a lock flag.
 */
package com.zendator.galnoto.pay.model

import android.os.Bundle

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.BlockActiveTimeApi
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.PayWindowProvider

class VipManualModel : BaseMvpModel() {


    var blackVipPage: PayWindowProvider.BlackVipPayPage? = null
    var vipPage: PayUtils.VipPayPage? = null
    var type: Int = 0
    private var from = ""
    private var remindAvatar = ""

    fun getFrom() = from

    fun getRemindAvatar() = remindAvatar


    /**
     * Posts the lock flag as JSON; the listener receives a string response.
     */
    fun changeLockAction(lock: Boolean, httpListener: HttpListener<String>){
        BlockActiveTimeApi(httpTag, lock).requestPostJson(httpListener)
    }

    override fun setArguments(arguments: Bundle) {
        super.setArguments(arguments)

        // type keeps its earlier value, 0 by default, when the key is missing.
        if (arguments.containsKey("pay_is_vip"))
            type = arguments.getInt("pay_is_vip")

        // One variable is reused for both page keys, and each stored name must match a constant
        // for valueOf.
        var page = arguments.getString("vip_manual_page")
        if (page != null)
            vipPage = PayUtils.VipPayPage.valueOf(page)
        page = arguments.getString("black_vip_manual_page")
        if (page != null)
            blackVipPage = PayWindowProvider.BlackVipPayPage.valueOf(page)
        // Missing strings become empty rather than null, so the getters never return null.
        from = arguments.getString("key_from").orEmpty()
        remindAvatar = arguments.getString("key_remind_avatar").orEmpty()

    }
}
