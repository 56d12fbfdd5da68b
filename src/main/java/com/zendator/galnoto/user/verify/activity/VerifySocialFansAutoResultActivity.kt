/*
 * Receives the Douyin SDK's callback intent and passes it to SocialAuthSdk, which reports back
 * through the AuthResponseListener methods. A successful authorization response closes this screen
 * and starts VerifySocialFansActivity with the auth code in "key_data". A failed response or a
 * cancellation shows a failure toast and closes it.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.zendator.galnoto.R
import douyin.SocialAuthSdk
import douyinhandler.AuthResponseListener
import douyinmodel.AuthEvent
import douyinmodel.BaseResponse

class VerifySocialFansAutoResultActivity : AppCompatActivity(), AuthResponseListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SocialAuthSdk.getClient(this).handleIntent(intent, this);

    }

    override fun onAuthEvent(event: AuthEvent?) {
    }

    override fun onAuthCancelled(intent: Intent?) {
        Toast.makeText(this, R.string.verify_social_fans_fail, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onAuthResponse(resp: BaseResponse) {
        // 2: authorization response
        if (resp.type == 2) {
            val response = resp as Authorization.Response

            // finish only schedules closing, so starting VerifySocialFansActivity afterwards still
            // works from this context.
            if (resp.isSuccess) {
                finish()
                val intent= Intent(this, VerifySocialFansActivity::class.java)
                intent.putExtra("key_data", response.authCode)
                startActivity(intent)

            }else{
                Toast.makeText(this, R.string.verify_social_fans_fail,Toast.LENGTH_LONG).show()
                finish()
            }
        }

    }

}
