/*
 * A dialog with confirm and cancel buttons, built from layout_confirm_dialog2 and set up with
 * chained setters that only store fields. onCreate applies the cancelable flag, looks up the
 * views, fills them through updateViews and wires the buttons. show() repeats updateViews, so
 * later setter calls take effect. The file also declares ButtonClickListener, a two-callback
 * interface that BottomMessageDialog takes as its listener type too.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import listener.ViewClickListener

class ConfirmDialog2(context: Context) : Dialog(context, R.style.transparentFrameWindowStyle) {
    private var hint: String? = null
    private var cancelText: String? = null
    private var message: String? = null
    private var title: String? = null
    private var confirmText: String? = null
    /**
     * Defaults to true, so the back key and outside taps dismiss the dialog unless
     * setCancelableFlag(false) is called before the first show.
     */
    private var cancelable = true
    /**
     * When this is 1, findViews makes both button labels bold and gives them dark text colours.
     * Any other value keeps the layout's styling.
     */
    private var style = 0
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var hintView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var buttonListener: ButtonClickListener? = null
    /**
     * When false, a confirm tap keeps the dialog open but still calls onConfirm. Cancel dismisses
     * either way.
     */
    private var dismissOnConfirm = true
    /**
     * Must run after setContentView, because findViewById searches the dialog's content. The !!
     * uses that follow throw if an id is missing from the layout.
     */
    private fun findViews() {
        cancelView = findViewById(R.id.cancelText)
        confirmView = findViewById(R.id.confirmText)
        titleView = findViewById(R.id.titleText)
        messageView = findViewById(R.id.messageText)
        hintView = findViewById(R.id.hintText)
        if (style == 1) {
            cancelView!!.setTextColor(ContextCompat.getColor(context, R.color.text_black2))
            cancelView!!.paint.isFakeBoldText = true
            confirmView!!.setTextColor(Color.BLACK)
            confirmView!!.paint.isFakeBoldText = true
        }
    }

    private fun bindClickListeners() {
        // With no listener, confirm does nothing and the dialog stays open. With a listener,
        // dismissal (when enabled) happens before onConfirm is called.
        confirmView!!.setOnClickListener(ViewClickListener {
            if (buttonListener != null) {
                if (dismissOnConfirm) dismiss()
                buttonListener!!.onConfirm()
            }
        })
        // Cancel dismisses in both branches. onCancel is called only when a listener is set.
        cancelView!!.setOnClickListener(ViewClickListener {
            if (buttonListener != null) {
                dismiss()
                buttonListener!!.onCancel()
            } else {
                dismiss()
            }
        })
    }

    /**
     * Title and message are hidden when null or empty. The hint keeps its layout text when empty,
     * because only a non-empty hint is written.
     */
    private fun updateViews() {
        if (!title.isNullOrEmpty()) {
            titleView!!.text = title
            titleView!!.visibility = View.VISIBLE
        } else {
            titleView!!.visibility = View.GONE
        }
        if (!message.isNullOrEmpty()) {
            messageView!!.text = message
            messageView!!.visibility = View.VISIBLE
        } else {
            messageView!!.visibility = View.GONE
        }
        if (!hint.isNullOrEmpty()) {
            hintView!!.text = hint
        }
        // ✅ 判断 hint 是否仅单行，并修改样式
        if (title.isNullOrEmpty()) {
            hintView!!.post {
                val lines = hintView!!.lineCount
                if (lines == 1) {
                    hintView!!.setTextSize(18f)
                    hintView!!.setTypeface(null, android.graphics.Typeface.BOLD)
                }
            }
        }
        // Null or empty button labels fall back to the ok and cancel strings.
        if (!confirmText.isNullOrEmpty()) {
            confirmView!!.text = confirmText
        } else {
            confirmView!!.text = context.getString(R.string.ok)
        }
        if (!cancelText.isNullOrEmpty()) {
            cancelView!!.text = cancelText
        } else {
            cancelView!!.text = context.getString(R.string.cancel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the views exist only after setContentView, and findViews must fill
        // the fields before updateViews and bindClickListeners dereference them with !!.
        setContentView(R.layout.layout_confirm_dialog2)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        findViews()
        updateViews()
        bindClickListeners()
    }

    fun setHint(hint: String?): ConfirmDialog2 {
        this.hint = hint
        return this
    }

    /**
     * Read only in onCreate, so changing it after the first show has no effect.
     */
    fun setCancelableFlag(cancelable: Boolean): ConfirmDialog2 {
        this.cancelable = cancelable
        return this
    }

    fun setTitleText(title: String?): ConfirmDialog2 {
        this.title = title
        return this
    }

    fun setMessage(message: String?): ConfirmDialog2 {
        this.message = message
        return this
    }

    fun setConfirmText(confirmText: String?): ConfirmDialog2 {
        this.confirmText = confirmText
        return this
    }

    fun setCancelText(cancelText: String?): ConfirmDialog2 {
        this.cancelText = cancelText
        return this
    }

    fun setButtonListener(buttonListener: ButtonClickListener?): ConfirmDialog2 {
        this.buttonListener = buttonListener
        return this
    }

    /**
     * The first call creates the dialog through onCreate. updateViews then reapplies the current
     * fields, so a reused instance shows updated text.
     */
    override fun show() {
        super.show()
        updateViews()
    }

    /**
     * Both callbacks run after dismiss(), except onConfirm when dismissOnConfirm is false.
     */
    interface ButtonClickListener {
        fun onConfirm()
        fun onCancel()
    }
}
