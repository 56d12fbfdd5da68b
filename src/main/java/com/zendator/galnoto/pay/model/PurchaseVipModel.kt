/*
 * Keeps the purchase config from the launch intent's "key_config" extra. It stays null when the
 * extra is missing or of another type.
 */
package com.zendator.galnoto.pay.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.pay.beans.PurchaseVipConfig

class PurchaseVipModel : BaseMvpModel() {
    var vipconfig: PurchaseVipConfig? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        vipconfig =
            (intent.getSerializableExtra("key_config") as? PurchaseVipConfig)

    }

}
