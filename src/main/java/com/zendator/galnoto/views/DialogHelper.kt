package com.zendator.galnoto.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.activity.NotificationWindowActivity

/**
 * The notice windows that NotificationWindowActivity stacks; their button dismisses the top window.
 */
object DialogHelper {

    /** A verification notice: its title, text and tip. */
    fun createVerifyWindow(
        context: Context,
        title: String?,
        desc: String?,
        tip: String?,
        host: NotificationWindowActivity
    ): View = createWindow(context, title, desc, tip, host)

    /** A report notice: its text alone. */
    fun createReportWindow(context: Context, desc: String?, host: NotificationWindowActivity): View =
        createWindow(context, null, desc, null, host)

    /** The sign-up guide's location notice: its text; the button closes the host's important window. */
    fun createImportantDialog(context: Context, host: MvpView): View {
        val view = LayoutInflater.from(context).inflate(R.layout.notification_window_card, null)
        bindText(view.findViewById(R.id.notice_window_title), null)
        bindText(view.findViewById(R.id.notice_window_desc), context.getString(R.string.action_window_permission_location_text))
        bindText(view.findViewById(R.id.notice_window_tip), null)
        view.findViewById<View>(R.id.notice_window_button).setOnClickListener { host.dismissImportantWindow() }
        return view
    }

    private fun createWindow(
        context: Context,
        title: String?,
        desc: String?,
        tip: String?,
        host: NotificationWindowActivity
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.notification_window_card, null)
        bindText(view.findViewById(R.id.notice_window_title), title)
        bindText(view.findViewById(R.id.notice_window_desc), desc)
        bindText(view.findViewById(R.id.notice_window_tip), tip)
        view.findViewById<View>(R.id.notice_window_button).setOnClickListener { host.dismissTopWindow() }
        return view
    }

    // An empty text hides its line.
    private fun bindText(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
