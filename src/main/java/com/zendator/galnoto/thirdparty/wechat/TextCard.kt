/*
 * Binds the given text to the card's content view and always reports ready; a null text leaves the
 * view empty.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R

class TextCard(context: Context, private val text: String?) : WechatImageRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.layout_text_card_in_wechat
    }

    override fun isViewReady(view: View?): Boolean {
        view?.findViewById<TextView>(R.id.content_text)?.text = text
        return true
    }
}
