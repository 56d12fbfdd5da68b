package com.zendator.galnoto.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R

/**
 * The session tab's top bar: the 消息 (sessions) and 动态 (friend posts) tabs with their unread marks,
 * the AI bestie (LansaZa) entry and the add-post button, which shows only on the posts tab. The
 * selected tab is at alpha 1.0f, the other at 0.5f.
 */
class SessionActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val sessionTab: TextView
    private val sessionUnread: TextView
    private val postsTab: TextView
    private val postsUnreadDot: View
    private val lansaZaEntry: View
    private val addPost: View

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.session_action_layout, this)
        sessionTab = findViewById(R.id.tv_session_tab)
        sessionUnread = findViewById(R.id.tv_session_unread)
        postsTab = findViewById(R.id.tv_posts_tab)
        postsUnreadDot = findViewById(R.id.posts_unread_dot)
        lansaZaEntry = findViewById(R.id.tv_lansa_za)
        addPost = findViewById(R.id.tv_add_post)
        resetIndicator(false)
    }

    fun setAddPostClickListener(listener: () -> Unit) {
        addPost.setOnClickListener(DebouncedClickListener { listener.invoke() })
    }

    fun setLansaZaEntryVisible(visible: Boolean) {
        lansaZaEntry.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLansaZaClickListener(listener: () -> Unit) {
        lansaZaEntry.setOnClickListener(DebouncedClickListener { listener.invoke() })
    }

    /**
     * true for a tap on the sessions tab, false for one on the friend posts tab.
     */
    fun setActionClick(listener: (Boolean) -> Unit) {
        sessionTab.setOnClickListener(DebouncedClickListener { listener.invoke(true) })
        postsTab.setOnClickListener(DebouncedClickListener { listener.invoke(false) })
    }

    /**
     * The friend posts tab's mark: -1 shows a dot, 0 or less hides it.
     */
    fun setUnreadCount(count: Int) {
        if (count < 0) postsUnreadDot.visible() else postsUnreadDot.gone()
    }

    /**
     * The sessions tab's unread count ("99+" above 99); 0 or less hides it. It shows on either tab.
     */
    fun selectItem(count: Int, animated: Boolean, onPostsTab: Boolean) {
        if (count <= 0) {
            sessionUnread.gone()
            return
        }
        sessionUnread.text = if (count <= 99) "$count" else "99+"
        if (animated && sessionUnread.visibility != View.VISIBLE) {
            sessionUnread.alpha = 0f
            sessionUnread.visible()
            sessionUnread.animate().alpha(1.0f).setDuration(200L).start()
        } else {
            sessionUnread.visible()
        }
    }

    /** Selects the sessions tab. */
    fun resetIndicator(animated: Boolean) {
        select(sessionTab, postsTab, animated)
        addPost.gone()
    }

    /** Selects the friend posts tab; the posts are then shown, so its dot goes. */
    fun moveIndicatorToTab(animated: Boolean) {
        select(postsTab, sessionTab, animated)
        postsUnreadDot.gone()
        addPost.visible()
    }

    private fun select(selected: View, other: View, animated: Boolean) {
        if (animated) {
            other.animate().alpha(0.5f).setDuration(200L).start()
            selected.animate().alpha(1.0f).setDuration(200L).start()
        } else {
            other.alpha = 0.5f
            selected.alpha = 1.0f
        }
    }
}
