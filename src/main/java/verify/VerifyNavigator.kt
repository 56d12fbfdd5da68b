/*
 * Builds Intents for the verification screens and starts them, passing the caller's inputs as
 * extras. The two older entry points use startActivityForResult with a fixed request code. The
 * others launch through an optional ActivityResultLauncher and fall back to a plain startActivity
 * when there is none, in which case no result is delivered back.
 */
package verify

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zendator.galnoto.user.verify.activity.VerifyEducationActivity
import com.zendator.galnoto.user.verify.activity.VerifyMineActivity
import com.zendator.galnoto.user.verify.activity.VerifyNameActivity
import com.zendator.galnoto.user.verify.activity.VerifyWebActivity

object VerifyNavigator {

    /** 启动姓名认证 */
    fun startNameVerifyFromActivity(activity: ComponentActivity, verifyNameFrom: Int) {
        val intent = Intent(activity, VerifyNameActivity::class.java)
        intent.putExtra("verify_name_from", verifyNameFrom)
        // The result arrives in this activity's onActivityResult under request code 1071, which
        // the handler must match.
        activity.startActivityForResult(intent, 1071)
    }

    /** 启动姓名认证 */
    fun startNameVerifyFromFragment(fragment: Fragment, verifyNameFrom: Int) {
        val intent = Intent(fragment.activity, VerifyNameActivity::class.java)
        intent.putExtra("verify_name_from", verifyNameFrom)
        // Starting from the fragment routes the result to the fragment's own onActivityResult,
        // with the same code 1071.
        fragment.startActivityForResult(intent, 1071)
    }


    /** 启动姓名认证，有 launcher 时通过 launcher 启动 */
    fun openNameVerify(
        context: Context,
        verifyNameFrom: Int,
        callback: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(context, VerifyNameActivity::class.java)
        intent.putExtra("verify_name_from", verifyNameFrom)
        // launch returns Unit, so the elvis branch runs only when callback is null.
        callback?.launch(intent) ?: context.startActivity(intent)
    }

    /** 教育认证 */
    fun openEducationVerify(
        context: Context,
        schoolName: String?,
        jobVeriStatus: Int?,
        eduVeriStatus: Int?,
        callback: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(context, VerifyEducationActivity::class.java)
        intent.putExtra("school_name", schoolName)
        // Nullable Int arguments bind to the Serializable overload of putExtra, so a null status
        // is stored as a null extra rather than as a number.
        intent.putExtra("jobVeriStatus", jobVeriStatus)
        intent.putExtra("eduVeriStatus", eduVeriStatus)
        callback?.launch(intent) ?: context.startActivity(intent)
    }

    /**
     * 仅教育认证。
     */
    fun openEducationOnlyVerify(
        context: Context,
        schoolName: String?,
        jobVeriStatus: Int?,
        eduVeriStatus: Int?,
        callback: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(context, VerifyEducationActivity::class.java)
        intent.putExtra("school_name", schoolName)
        intent.putExtra("jobVeriStatus", jobVeriStatus)
        intent.putExtra("eduVeriStatus", eduVeriStatus)
        // Same extras as openEducationVerify, plus this flag set to true.
        intent.putExtra("verify_education_only", true)
        callback?.launch(intent) ?: context.startActivity(intent)
    }




    /** Web 认证入口 */
    fun openWebVerify(
        context: Context,
        authoritativeType: Int,
        callback: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(context, VerifyWebActivity::class.java)
        intent.putExtra("verify_authoritative_type", authoritativeType)
        callback?.launch(intent) ?: context.startActivity(intent)
    }





    /** 打开 VerifyMineActivity */
    fun openMineTest(context: Context) {
        // Started without a launcher or request code, so nothing is returned to the caller.
        context.startActivity(Intent(context, VerifyMineActivity::class.java))
    }
}
