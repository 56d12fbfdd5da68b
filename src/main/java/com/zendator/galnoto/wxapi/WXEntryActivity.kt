/*
 * Receives callbacks from the WeChat Open SDK and passes their results into the app. onCreate
 * builds the IWXAPI and registers the app id. Then onCreate and onNewIntent both hand the current
 * intent to handleIntent, which calls back onReq or onResp on this activity. Results go out on
 * EventBus.shared under "action_wechat_code", each tagged with this activity's hashCode as a
 * string.
 */
package com.zendator.galnoto.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.GalnoToApplication
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.event.EventData
import app.event.bus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api!!.registerApp("YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent rather than the one that first
        // started the activity.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        // Only requests of type 4 are handled: they dispatch a JSON string with shall_activity set
        // to poster and close the activity. Other request types leave it open.
        if (baseReq.type == 4) {
            val jsonObject = JSONObject()
            jsonObject["shall_activity"] = "poster"
            GalnoToApplication.instance.getLocationManager().dispatch(jsonObject.toJSONString())
            finish()
        }
    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            when (baseResp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    val ar = baseResp as SendAuth.Resp
                    val code = ar.code
                    // On a successful auth, the code string from SendAuth.Resp becomes the event
                    // payload.
                    EventBus.shared.dispatchWithData("action_wechat_code", EventData(hashCode().toString()).apply { payload = code })
                }
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                }
            }
        }
        // Send-message results are posted whether they succeed or fail, with a Boolean payload
        // that is true only for ERR_OK.
        if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            EventBus.shared.dispatchWithData("action_wechat_code", EventData(hashCode().toString()).apply { payload = baseResp.errCode == BaseResp.ErrCode.ERR_OK })
        }
        // Every response closes the activity, including failed auth results, which post no event.
        finish()
    }
}
