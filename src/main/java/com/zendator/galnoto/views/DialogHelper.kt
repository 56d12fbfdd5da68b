package com.zendator.galnoto.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.activity.NotificationWindowActivity

/**
 * The notice windows that NotificationWindowActivity stacks; their button dismisses the top window.
 * Also the invite page's share window, the comments page's help and CompleteBasicInfoActivity's closing window.
 */
object DialogHelper {

    /** Told the invitation's title and text when the user shares it. */
    fun interface ShareListener {
        fun onShare(title: String, content: String)
    }

    /** The invitation with its share button, which closes the window and hands the text on. */
    @JvmStatic
    fun createShareWindow(context: Context, host: MvpView, listener: ShareListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.window_invite_share, null)
        val title = "邀请好友一起来"
        val content = "我在用这个App认识新朋友，邀请你一起来注册。"
        view.findViewById<TextView>(R.id.tvInviteShareTitle).text = title
        view.findViewById<TextView>(R.id.tvInviteShareContent).text = content
        view.findViewById<View>(R.id.btnInviteShareSend).setOnClickListener {
            host.dismissImportantWindow(null)
            listener.onShare(title, content)
        }
        return view
    }

    @JvmStatic
    fun getInstance(): DialogHelper = this

    /** The comments page's help: what its three tabs hold; the close button goes to the page's click listener. */
    fun createCommentHelpWindow(context: Context, listener: View.OnClickListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.window_comment_help, null)
        view.findViewById<View>(R.id.ivCommentHelpClose).setOnClickListener(listener)
        return view
    }

    /** The progress window that the VIP page's pay window stands on, until the page closes its windows. */
    fun createWindow(context: Context): View = ProgressBar(context)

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

    /** CompleteBasicInfoActivity's closing window: its btnCheck goes to the listener. */
    fun createExitDialog(context: Context, listener: View.OnClickListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.window_complete_basic_exit, null)
        view.findViewById<View>(R.id.btnCheck).setOnClickListener(listener)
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
