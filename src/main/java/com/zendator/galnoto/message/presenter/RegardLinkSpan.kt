/*
 * Clickable text span that opens RegardIntroduceActivity and draws its text in the gld color
 * without an underline.
 */
package com.zendator.galnoto.message.presenter

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.activity.RegardIntroduceActivity

class RegardLinkSpan internal constructor(private val view: View) : ClickableSpan() {
    override fun onClick(view: View) {
        // The context comes from the view given at construction, not from the clicked view passed
        // in.
        val intent = Intent(this.view.context, RegardIntroduceActivity::class.java)
        this.view.context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(view.context, R.color.gld)
        ds.isUnderlineText = false // 去掉下划线
    }
}
