package jg

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.user.verify.activity.VerifyMineActivity
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.ConfirmDialog2

/** Parties are open to users whose face and education are verified (PartyActionViewProxy). */
object VerificationHelper {

    /** Tells the user so; confirming opens their verification page. */
    fun showVerifyDialog(context: Context) {
        ConfirmDialog(context).setDesc("参加组局需要先完成真人认证和学历认证")
            .setPositive("去认证")
            .setListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onConfirm() {
                    context.startActivity(Intent(context, VerifyMineActivity::class.java))
                }

                override fun onCancel() {}
            }).show()
    }
}
