/*
 * A single-action dialog built from layout_image_dialog, with a title, a message, an action button
 * and a close icon. The setters only store fields. onCreate applies the cancelable flag, finds the
 * views, fills them and wires the clicks, and show() refills them each time. The action button
 * dismisses the dialog and then passes the click to the supplied View.OnClickListener. The close
 * icon only dismisses.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zendator.galnoto.R
import app.view3.gone
import app.view3.visible

/**
 * A null context throws at construction because of the !! passed to Dialog.
 */
class ImageDialog(context: Context?) : Dialog(context!!, R.style.transparentFrameWindowStyle) {
    private var titleText: String? = null
    private var messageText: String? = null
    private var actionText: String? = null
    private var cancelable = true
    private var actionListener: View.OnClickListener? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var actionView: AppCompatTextView? = null
    private var closeView: ImageView? = null
    /**
     * When true, updateViews makes the close icon visible. When false, the icon keeps whatever
     * visibility the layout gives it.
     */
    private var showCloseIcon = false
    /**
     * Set only together with the message. True forces START gravity on the message; false leaves
     * the layout's gravity.
     */
    private var startAligned = false
    private fun findViews() {
        actionView = findViewById(R.id.actionText)
        titleView = findViewById(R.id.titleText)
        // The message is shown in the view with id hintText.
        messageView = findViewById(R.id.hintText)
        closeView = findViewById(R.id.close)
    }

    private fun bindClickListeners() {
        // Without an action listener, the tap is ignored and the dialog stays open. With one, the
        // clicked view is passed to the listener after dismiss().
        actionView!!.setOnClickListener { view: View? ->
            if (actionListener != null) {
                dismiss()
                actionListener!!.onClick(view)
            }
        }
        // 关闭按钮
        closeView!!.setOnClickListener { view: View? -> dismiss() }
    }

    private fun updateViews() {
        if (!titleText.isNullOrEmpty()) {
            titleView!!.text = titleText
            titleView!!.visibility = View.VISIBLE
        } else {
            titleView!!.visibility = View.GONE
        }
        if (!messageText.isNullOrEmpty()) {
            messageView?.text = messageText
            // Once START has been applied, a later show with startAligned false does not switch
            // the gravity back, because false leaves the gravity untouched.
            if (startAligned) messageView?.gravity = Gravity.START
            messageView?.visible()
        } else {
            messageView?.gone()
        }
        if (!actionText.isNullOrEmpty()) {
            actionView!!.text = actionText
        } else {
            actionView!!.text = context.getString(R.string.ok)
        }
        if (showCloseIcon) {
            closeView.visible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_image_dialog)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        findViews()
        updateViews()
        bindClickListeners()
    }

    fun setTitleText(titleText: String?): ImageDialog {
        this.titleText = titleText
        return this
    }

    /**
     * Each call overwrites startAligned, so calling with the default value resets it to false.
     */
    fun setMessage(
        messageText: String?,
        startAligned: Boolean = false,
    ): ImageDialog {
        this.messageText = messageText
        this.startAligned = startAligned
        return this
    }

    fun setCancelableFlag(cancelable: Boolean): ImageDialog {
        this.cancelable = cancelable
        return this
    }

    fun setActionText(actionText: String?): ImageDialog {
        this.actionText = actionText
        return this
    }

    fun setActionListener(actionListener: View.OnClickListener?): ImageDialog {
        this.actionListener = actionListener
        return this
    }

    /**
     * updateViews runs after super.show(), so setter calls made after the dialog was created
     * appear on each show.
     */
    override fun show() {
        super.show()
        updateViews()
    }
}
