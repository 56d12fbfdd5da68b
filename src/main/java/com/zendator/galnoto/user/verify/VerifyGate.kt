/*
 * Opens the verification screens and attaches their intent extras. Most entry points take an
 * optional ActivityResultLauncher and fall back to a plain startActivity when it is null, and that
 * fallback returns no result. The Activity and Fragment overloads of showName use
 * startActivityForResult with request code 1071 instead, so callers must check for that code when
 * results come back.
 */
package com.zendator.galnoto.user.verify

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zendator.galnoto.user.verify.activity.VerifyEducationActivity
import com.zendator.galnoto.user.verify.activity.VerifyMineActivity
import com.zendator.galnoto.user.verify.activity.VerifyNameActivity
import com.zendator.galnoto.user.verify.activity.VerifyWebActivity

object VerifyGate {
    fun showName(activity: ComponentActivity, from: Int) {
        Intent(activity, VerifyNameActivity::class.java).let {
            it.putExtra("verify_name_from", from)
            activity.startActivityForResult(it, 1071)
        }
    }

    fun showName(context: Context, from: Int, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, VerifyNameActivity::class.java).apply {
            putExtra("verify_name_from", from)
        }
        // launch returns Unit, which is non-null, so the fallback runs only when launcher is null.
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun showName(fragment: Fragment, from: Int) {
        Intent(fragment.activity, VerifyNameActivity::class.java).let {
            it.putExtra("verify_name_from", from)
            // The result comes back to the fragment's onActivityResult under the same code 1071
            // that the Activity overload uses.
            fragment.startActivityForResult(it, 1071)
        }
    }

    fun jumpAuthoritativeWebView(context: Context, type: Int, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, VerifyWebActivity::class.java).apply {
            putExtra("verify_authoritative_type", type)
        }
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun jumpEducation(context: Context, education: String?, jobVeriStatus: Int?, eduVeriStatus: Int?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, VerifyEducationActivity::class.java).apply {
            putExtra("school_name", education)
            // Null statuses are still put, as null extras, rather than skipped.
            putExtra("jobVeriStatus", jobVeriStatus)
            putExtra("eduVeriStatus", eduVeriStatus)
            // This flag is the only difference from jumpEducationAndCompany, which leaves it
            // unset.
            putExtra("verify_education_only", true)
        }
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun jumpEducationAndCompany(context: Context, education: String?, jobVeriStatus: Int?, eduVeriStatus: Int?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, VerifyEducationActivity::class.java).apply {
            putExtra("school_name", education)
            putExtra("jobVeriStatus", jobVeriStatus)
            putExtra("eduVeriStatus", eduVeriStatus)
        }
        launcher?.launch(intent) ?: context.startActivity(intent)
    }

    fun showMine(context: Context) {
        // Opens with no extras and no result to wait for.
        context.startActivity(Intent(context, VerifyMineActivity::class.java))
    }
}
