/*
 * Puts the question text into the question share layout's text view and always reports success, so
 * a null question still renders the layout.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R

class QuestionImgCreator(context: Context, private val question: String?) : AbsLayoutImgCreator(context) {
    override val layoutId: Int
        get() = R.layout.share_image_question

    override fun initView(root: View?): Boolean {
        val textView = root?.findViewById<TextView>(R.id.share_img_question_text)
        textView?.text = question
        return true
    }
}
