/*
 * A one-button dialog built from layout_simple_dialog, showing an optional title and message.
 * Chained setters store fields. onCreate applies the cancelable flag, finds the views, fills them
 * and wires the button, and show() refills them after each super.show(). A tap on the button
 * always dismisses the dialog, then passes the click on if a listener is set.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R

class SimpleDialog(context: Context) : Dialog(context, R.style.transparentFrameWindowStyle) {
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var cancelable = true
    /**
     * Optional: when it is null, the button still closes the dialog.
     */
    private var positiveListener: View.OnClickListener? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var positiveView: TextView? = null
    /**
     * The message goes into the view with id hintText and the button into confirmText. Every later
     * access uses ?., so a missing id leaves that part untouched instead of throwing.
     */
    private fun findViews() {
        positiveView = findViewById(R.id.confirmText)
        titleView = findViewById(R.id.titleText)
        messageView = findViewById(R.id.hintText)
    }

    private fun bindClickListener() {
        // Unlike the confirm button in ConfirmDialog2, dismissal here does not depend on a
        // listener. dismiss() runs before the callback.
        positiveView?.setOnClickListener { view: View? ->
            dismiss()
            if (positiveListener != null) {
                positiveListener!!.onClick(view)
            }
        }
    }

    /**
     * A null or empty title or message hides its view. The button label falls back to the ok
     * string.
     */
    private fun updateViews() {
        if (!title.isNullOrEmpty()) {
            titleView?.text = title
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }
        if (!message.isNullOrEmpty()) {
            messageView?.text = message
            messageView?.visibility = View.VISIBLE
        } else {
            messageView?.visibility = View.GONE
        }
        if (!positiveText.isNullOrEmpty()) {
            positiveView?.text = positiveText
        } else {
            positiveView?.text = context.getString(R.string.ok)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_simple_dialog)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        findViews()
        updateViews()
        bindClickListener()
    }

    /**
     * The setters take non-null Strings, but an empty string still counts as unset and hides the
     * view.
     */
    fun setTitleText(title: String): SimpleDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): SimpleDialog {
        this.message = message
        return this
    }

    /**
     * Only read in onCreate, so it must be set before the first show.
     */
    fun setCancelableFlag(cancelable: Boolean): SimpleDialog {
        this.cancelable = cancelable
        return this
    }

    fun setPositiveText(positive: String): SimpleDialog {
        this.positiveText = positive
        return this
    }

    fun setPositiveListener(positiveListener: View.OnClickListener?): SimpleDialog {
        this.positiveListener = positiveListener
        return this
    }

    /**
     * updateViews runs after super.show(), so setter calls made after the dialog was first created
     * take effect.
     */
    override fun show() {
        super.show()
        updateViews()
    }
}
