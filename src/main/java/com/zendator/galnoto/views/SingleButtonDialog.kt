/*
 * Shows a one-button message dialog whose title, message, button label, close icon and cancel
 * behaviour are stored by chained setters and only applied to the views later. When the dialog is
 * created, onCreate inflates the layout, applies the cancel flag, looks up the views, fills them
 * through refreshView and then wires the clicks. Each call to show reruns refreshView, so values
 * set before a later show are displayed. Setters therefore have to run before show to take effect,
 * and the cancel flag before the first show.
 */
package com.zendator.galnoto.views

import com.zendator.galnoto.R

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible

/**
 * The context is asserted non-null with !!, so passing null throws while constructing the dialog.
 */
class SingleButtonDialog(context: Context?) : Dialog(context!!, R.style.BaseDialog) {
    private var btnPositive: AppCompatTextView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivClose: ImageView? = null

    private var title: String? = null
    private var message: String? = null
    /**
     * When true, refreshView sets the message gravity to start; false leaves the current gravity
     * as it is rather than resetting it.
     */
    private var messageGravityStart: Boolean = false
    private var positive: String? = null

    private var onClickListener: View.OnClickListener? = null

    /**
     * Read only in onCreate, so setBackOrOutCancel must be called before the dialog is first
     * shown.
     */
    private var cancelAble = true
    private var showCloseView = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.save_note_dialog)
        setCancelable(cancelAble)
        setCanceledOnTouchOutside(cancelAble)
        // Views must be looked up before refreshView and initEvent, because both dereference them
        // with !! and would throw on nulls.
        initView()
        refreshView()
        initEvent()
    }

    private fun initEvent() {
        // With no listener set the button does nothing, not even dismiss; with one, the dialog
        // closes first and the listener then receives the clicked view.
        btnPositive!!.setOnClickListener { view: View ->
            onClickListener?.also {
                this.dismiss()
                it.onClick(view)
            }
        }
        // The close icon only dismisses and never calls the listener.
        ivClose!!.setOnClickListener {
            this.dismiss()
        }

    }

    private fun initView() {
        btnPositive = findViewById(R.id.btn_possee)
        tvTitle = findViewById(R.id.text_title)
        tvContent = findViewById(R.id.text_content)
        ivClose = findViewById(R.id.ivClose)
    }

    /**
     * Null or empty title and message hide their views, so a dialog given only setPositive shows
     * just the button.
     */
    private fun refreshView() {
        if (!title.isNullOrEmpty()) {
            tvTitle!!.text = title
            tvTitle!!.visibility = View.VISIBLE
        } else {
            tvTitle!!.visibility = View.GONE
        }

        if (!message.isNullOrEmpty()) {
            tvContent?.also {
                it.text = message
                if (messageGravityStart) {
                    it.gravity = (Gravity.START)
                }
                it.visible()
            }
        } else {
            tvContent?.gone()
        }

        if (!positive.isNullOrEmpty()) {
            btnPositive!!.text = positive
        } else {
            // A missing button label falls back to the ok string resource.
            btnPositive!!.text = context.getString(R.string.ok)
        }

        // The icon is only ever made visible here; without setShowCloseView its visibility stays
        // as the layout sets it.
        if (showCloseView) {
            ivClose.visible()
        }
    }

    override fun show() {
        super.show()
        // On the first show onCreate has already run refreshView, so this second pass matters for
        // setter changes made before a later show.
        refreshView()
    }

    /*******
     * 设置弹框标题
     *
     * @param title 需要设置的弹框标题
     */
    fun setTitle(title: String?): SingleButtonDialog? {
        this.title = title
        return this
    }

    /*******
     * 设置弹框信息
     *
     * @param message 需要设置的弹框信息展示
     */
    fun setMessage(message: String?, messageGravityStart: Boolean = false): SingleButtonDialog? {
        this.message = message
        this.messageGravityStart = messageGravityStart
        return this
    }

    /*******
     * 设置代确认滴一个按钮文字
     *
     * @param positive 需要设置的一个正向按钮（一般为操作）
     */
    fun setPositive(positive: String?): SingleButtonDialog? {
        this.positive = positive
        return this
    }

    /*******
     * 设置按钮点击事件
     *
     * @param onClickListener 基础点击事件
     */
    fun setOnClickListener(onClickListener: View.OnClickListener?): SingleButtonDialog? {
        this.onClickListener = onClickListener
        return this
    }

    /*******
     * 设置返回键和窗体外取消事件
     *
     * @param cancelable true 为允许， false 为不允许
     */
    fun setBackOrOutCancel(cancelable: Boolean): SingleButtonDialog? {
        this.cancelAble = cancelable
        return this
    }


    fun setShowCloseView(): SingleButtonDialog?{
        showCloseView = true
        return this
    }

}
