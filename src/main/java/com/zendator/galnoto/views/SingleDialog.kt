/*
 * Shows a one-button message dialog whose title, message, button label, click listener and cancel
 * flag are set by chained setters before display. When the dialog is created, onCreate inflates
 * the layout, applies the cancel flag, binds the views, fills them and wires the confirm click.
 * Each show fills the views again, so setter changes made before a later show are displayed. Views
 * are reached with safe calls, so an id missing from the layout just skips that view.
 */
package com.zendator.galnoto.views

import com.zendator.galnoto.R

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

class SingleDialog(context: Context) : Dialog(context, R.style.BaseDialog) {
    private var tvPositive: TextView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var onClickListener: View.OnClickListener? = null
    /**
     * Applied only in onCreate; changing it after the first show has no effect.
     */
    private var clickCancelable = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_dialog)
        setCancelable(clickCancelable)
        setCanceledOnTouchOutside(clickCancelable)
        initView()
        refreshView()
        initEvent()
    }

    private fun initEvent() {
        //          确定按钮点击
        tvPositive?.setOnClickListener { view: View? ->
            dismiss()
            onClickListener?.onClick(view)
        }
    }

    private fun initView() {
        tvPositive = findViewById(R.id.btn_confirm)
        tvTitle = findViewById(R.id.text_title)
        tvContent = findViewById(R.id.text_content)
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so calling setTitle with an empty
     * string hides the title on the next show even if it showed text before.
     */
    private fun refreshView() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
            tvTitle?.visibility = View.VISIBLE
        } else {
            tvTitle?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(message)) {
            tvContent?.text = message
            tvContent?.visibility = View.VISIBLE
        } else {
            tvContent?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(positive)) {
            tvPositive?.text = positive
        } else {
            // A missing button label falls back to the ok string resource.
            tvPositive?.text = context.getString(R.string.ok)
        }
    }

    override fun show() {
        super.show()
        // Reapplies the stored strings on every show, since the setters only change fields.
        refreshView()
    }

    /*******
     * 设置弹框标题
     *
     * @param title 需要设置的弹框标题
     */
    fun setTitle(title: String): SingleDialog {
        this.title = title
        return this
    }

    /*******
     * 设置弹框信息
     *
     * @param message 需要设置的弹框信息展示
     */
    fun setMessage(message: String): SingleDialog {
        this.message = message
        return this
    }

    /*******
     * 设置代确认滴一个按钮文字
     *
     * @param positive 需要设置的一个正向按钮（一般为操作）
     */
    fun setPositive(positive: String): SingleDialog {
        this.positive = positive
        return this
    }

    /*******
     * 设置按钮点击事件
     *
     * @param onClickListener 基础点击事件
     */
    fun setOnClickListener(onClickListener: View.OnClickListener?): SingleDialog {
        this.onClickListener = onClickListener
        return this
    }

    /*******
     * 设置返回键和窗体外取消事件
     *
     * @param cancelable true 为允许， false 为不允许
     */
    fun setBackOrOutCancel(cancelable: Boolean): SingleDialog {
        clickCancelable = cancelable
        return this
    }
}
