/*
 * Drives the bottom area of the chat preview by turning a ChatPreviewBottomAction into one of
 * three layouts, each inflated from its own ViewStub on first use and cached in a field. The
 * layouts are a shared flash frame from stubExtra2, a like/super-like pair from stubMiddle and a
 * regard text frame from stubInfo. Each show method sets text and icons, then attaches a debounced
 * click listener that passes a matching ChatPreviewBottomEvent to onEvent. Six actions share the
 * flash frame, so each call overwrites the text and listener left by the previous one.
 */
package com.zendator.galnoto.user.preview.chat

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ChatPreviewBinding
import app.binding.FrameTextBinding
import app.binding.ScoreBinding
import app.binding.ShadowBlurFrameBinding2
import callback.BooleanCallback
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import app.util2.dpToPx
import app.util2.formatStringRes
import app.util2.getStringRes
import app.view3.gone
import app.view3.isVisible
import app.view3.setDrawables
import app.view3.setVisible

class ChatPreviewBottomController(
    private val binding: ChatPreviewBinding,
    private val onEvent: BooleanCallback,
) {
    /**
     * Stays null until getFlashBinding first inflates stubExtra2; after that, every flash-style
     * action reuses this same binding.
     */
    private var flashBinding: ShadowBlurFrameBinding2? = null
    /**
     * Set only by showLikeAndSuper, and once it is non-null, later calls to that method return
     * without changing anything.
     */
    private var likeBinding: ScoreBinding? = null
    /**
     * Shared by showRegardHint and showRegard, so whichever runs first inflates stubInfo and the
     * other reuses the result.
     */
    private var regardBinding: FrameTextBinding? = null

    fun showAction(
        action: ChatPreviewBottomAction,
        preferHer: Boolean,
        adminIcon: Drawable?,
    ) {
        // None leaves every view as it is; preferHer is used only by Regard and adminIcon only by
        // FlashLike.
        when (action) {
            ChatPreviewBottomAction.None -> Unit
            ChatPreviewBottomAction.FlashLike -> showFlashLike(adminIcon)
            ChatPreviewBottomAction.FlashMatch -> showFlashMatch()
            ChatPreviewBottomAction.GoChat -> showGoChat()
            is ChatPreviewBottomAction.LikeAndSuper -> showLikeAndSuper(action.showLikeButton)
            is ChatPreviewBottomAction.Regard -> showRegard(action.canSend, preferHer)
            ChatPreviewBottomAction.Remind -> showRemind()
            ChatPreviewBottomAction.RenewActive -> showRenewActive()
            ChatPreviewBottomAction.SuperLike -> showSuperLike()
        }
    }

    fun hideFlash() {
        // Only hides the frame; no method here makes its root visible again.
        flashBinding?.root?.gone()
    }

    fun showRegardHint() {
        // A ViewStub loses its parent once inflated, and inflating it a second time throws. If the
        // stub was already inflated but no binding was cached, regardBinding stays null and the
        // safe calls below do nothing.
        if (regardBinding == null && binding.stubInfo.parent != null) {
            regardBinding = FrameTextBinding.bind(binding.stubInfo.inflate())
        }
        regardBinding?.frameContainer?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.OpenRegard)
            }
        })
        regardBinding?.messageText?.setText(getStringRes(R.string.bubble_regard_hint))
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first
        // or the arrow would not appear.
        val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.user_preview_ic_arrow_down)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            regardBinding?.messageText?.setCompoundDrawables(null, null, drawable, null)
        }
    }

    fun showRegard(
        canSend: Boolean,
        preferHer: Boolean,
    ) {
        if (regardBinding == null && binding.stubInfo.parent != null) {
            regardBinding = FrameTextBinding.bind(binding.stubInfo.inflate())
        }
        val bindingValue = regardBinding ?: return
        // When canSend is false, the text and any arrow left by showRegardHint stay as they are;
        // only the listener is replaced. For example, canSend true with preferHer true formats the
        // string with "她".
        if (canSend) {
            bindingValue.messageText.text = formatStringRes(
                R.string.user_preview_regard,
                if (preferHer) "她" else "他",
            )
            // Clears the down arrow that showRegardHint may have attached.
            bindingValue.messageText.setCompoundDrawables(null, null, null, null)
        }
        bindingValue.frameContainer.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.OpenRegard)
            }
        })
    }

    private fun showFlashLike(adminIcon: Drawable?) {
        val shadowBinding = getFlashBinding() ?: return
        shadowBinding.titleText.setText(R.string.chat_message_preview_send_like)
        // A null icon leaves whatever drawables the title already had.
        adminIcon?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
            shadowBinding.titleText.setCompoundDrawables(adminIcon, null, null, null)
        }
        shadowBinding.blurView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.FlashLike)
            }
        })
    }

    private fun showFlashMatch() {
        val shadowBinding = getFlashBinding() ?: return
        shadowBinding.titleText.setText(R.string.chat_edit_get_tips)
        shadowBinding.titleText.setDrawables(0, 0, 0, 0)
        shadowBinding.blurView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.FlashMatch)
            }
        })
    }

    private fun showSuperLike() {
        // Only the listener is replaced, so the title text and icon remain from whichever action
        // last used the frame.
        val shadowBinding = getFlashBinding() ?: return
        shadowBinding.blurView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.SuperLike)
            }
        })
    }

    private fun showLikeAndSuper(
        showLikeButton: Boolean,
    ) {
        // Inflation happens once, so a repeat call with a different showLikeButton has no effect
        // on the layout.
        if (likeBinding != null || binding.stubMiddle.parent == null) return
        val mid = ScoreBinding.bind(binding.stubMiddle.inflate())
        likeBinding = mid
        // One listener serves both buttons and picks the event by comparing view identity; a click
        // on any other view sends nothing.
        val clickListener = DebouncedClickListener { view ->
            when (view) {
                mid.shadowValueBg2 -> onEvent(ChatPreviewBottomEvent.SuperLike)
                mid.shadowValueBg1 -> onEvent(ChatPreviewBottomEvent.Like)
            }
        }
        mid.shadowValueBg2.setOnClickListener(clickListener)
        mid.shadowValueBg1.setOnClickListener(clickListener)
        mid.group.setVisible(showLikeButton)
        // Reached when the like group was just hidden: the super-like button is widened to 256 dp
        // converted to pixels and relabelled so it fills the row alone.
        if (!mid.group.isVisible()) {
            val params = mid.shadowValueBg2.layoutParams
            params.width = dpToPx(256)
            mid.shadowValueBg2.layoutParams = params
            mid.markLevelValue2.text = getStringRes(R.string.send_super_like_text)
        }
    }

    private fun showGoChat() {
        val shadowBinding = getFlashBinding() ?: return
        shadowBinding.titleText.setText(R.string.chat_go_chat)
        shadowBinding.titleText.setDrawables(0, 0, 0, 0)
        shadowBinding.blurView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.GoChat)
            }
        })
    }

    private fun showRemind() {
        val shadowBinding = getFlashBinding() ?: return
        shadowBinding.titleText.setText(R.string.chat_remind_not_match)
        shadowBinding.titleText.setDrawables(0, 0, 0, 0)
        shadowBinding.blurView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.Remind)
            }
        })
    }

    private fun showRenewActive() {
        val shadowBinding = getFlashBinding() ?: return
        shadowBinding.titleText.setText(R.string.chat_renew_active)
        shadowBinding.titleText.setDrawables(0, 0, 0, 0)
        shadowBinding.blurView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEvent(ChatPreviewBottomEvent.RenewActive)
            }
        })
    }

    private fun getFlashBinding(): ShadowBlurFrameBinding2? {
        // Returns the cached binding so the stub is never inflated twice.
        flashBinding?.let { return it }
        // The stub is already inflated but no binding is cached, so this returns null and every
        // caller returns early without showing anything.
        if (binding.stubExtra2.parent == null) return null
        flashBinding = ShadowBlurFrameBinding2.bind(binding.stubExtra2.inflate())
        return flashBinding
    }
}
