package com.zendator.galnoto.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.galnoto.R
import window.tags.ImportantWindowCallback

/**
 * Views of the pages' important windows.
 */
object TheOneDialogs {

    /** The privacy policy that a first start asks the user to accept. */
    fun privacyPolicyWindow(context: Context, callback: ImportantWindowCallback): View {
        return confirmWindow(context, R.string.galnoto_privacy_policy_title, callback)
    }

    /** Asked when the policy is declined: declining again leaves the app. */
    fun privacyCloseConfirmWindow(context: Context, callback: ImportantWindowCallback): View {
        return confirmWindow(context, R.string.privacy_confirm_dialog_title, callback)
    }

    private fun confirmWindow(context: Context, titleRes: Int, callback: ImportantWindowCallback): View {
        val window = LinearLayout(context)
        window.orientation = LinearLayout.VERTICAL
        window.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(context)
        title.setText(titleRes)
        window.addView(title)
        val agree = Button(context)
        agree.setText(R.string.agree_text)
        agree.setOnClickListener { callback.onConfirm() }
        window.addView(agree)
        val decline = Button(context)
        decline.setText(R.string.agree_not_text)
        decline.setOnClickListener { callback.onCancel() }
        window.addView(decline)
        return window
    }
}
