/*
 * Builds the bottom action area of a chat preview from a ChatPreviewBottomAction by inflating the
 * matching ViewStub on first use and routing its clicks to onEvent as ChatPreviewBottomEvent
 * values. Most actions share one super-button layout and only change its title, icon and click
 * event. LikeAndSuper inflates the separate like stub, and Regard uses the regard stub. The
 * inflated bindings are cached in fields, so later calls reuse the same views; once a stub has no
 * parent it cannot be inflated again, and those paths return without binding.
 */
package com.zendator.galnoto.user.preview.chat

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import listener.SlowClickListener
import databinding.ChatPreviewBottomBinding
import databinding.LikeButtonBinding
import databinding.RegardButtonBinding
import databinding.RegardSuperMessageBinding
import databinding.SuperButtonBinding

/**
 * 根据模型把不同 ViewStub 填充/绑定，并托管点击到 onEvent。
 */
class ChatPreviewBottomActionBinder(
    private val binding: ChatPreviewBottomBinding,
    private val onEvent: (ChatPreviewBottomEvent) -> Unit
) {

    /**
     * Set once by bindLikeAndSuper; while it is non-null, later LikeAndSuper binds do nothing.
     */
    private var likeBinding: LikeButtonBinding? = null
    private var superBinding: SuperButtonBinding? = null
    private var regardBinding: RegardButtonBinding? = null
    @Suppress("unused")
    private var regardSuperMessageBinding: RegardSuperMessageBinding? = null

    /**
     * regardFemale is read only for Regard and flashLikeIcon only for FlashLike; None inflates
     * nothing. Binding again with another super-layout action relabels the same views and replaces
     * the click listener.
     */
    fun bind(action: ChatPreviewBottomAction, regardFemale: Boolean, flashLikeIcon: Drawable?) {
        when (action) {
            ChatPreviewBottomAction.None -> Unit
            ChatPreviewBottomAction.FlashLike -> bindFlashLike(flashLikeIcon)
            ChatPreviewBottomAction.FlashMatch -> bindFlashMatch()
            ChatPreviewBottomAction.SuperLike -> bindSuperLike()
            is ChatPreviewBottomAction.LikeAndSuper -> bindLikeAndSuper(action.showLikeButton)
            is ChatPreviewBottomAction.Regard -> showRegard(action.canSend, regardFemale)
            ChatPreviewBottomAction.Remind -> bindRemind()
            ChatPreviewBottomAction.RenewActive -> bindRenewActive()
            ChatPreviewBottomAction.GoChat -> bindGoChat()
        }
    }

    /**
     * A ViewStub leaves its parent when inflated, so a null parent with no cached binding means
     * this stub cannot be inflated here; callers then skip binding.
     */
    private fun inflateSuper(): SuperButtonBinding? {
        if (superBinding != null) return superBinding
        if (binding.superStub.parent == null) return null
        superBinding = SuperButtonBinding.bind(binding.superStub.inflate())
        return superBinding
    }

    private fun bindFlashLike(flashLikeIcon: Drawable?) {
        val view = inflateSuper() ?: return
        view.title.setText(R.string.user_menu_flash_like)
        if (flashLikeIcon != null) {
            // setCompoundDrawables needs explicit bounds, so the icon's minimum size is used; a
            // 48x48 icon gets bounds 0,0,48,48. With a null icon, whatever drawable the title
            // already has is left in place.
            flashLikeIcon.setBounds(0, 0, flashLikeIcon.minimumWidth, flashLikeIcon.minimumHeight)
            view.title.setCompoundDrawables(flashLikeIcon, null, null, null)
        }
        view.action.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.FlashLike)
            }
        })
    }

    private fun bindFlashMatch() {
        val view = inflateSuper() ?: return
        view.title.setText(R.string.user_menu_flash_match)
        // Called with 0 for every side, unlike FlashLike, which sets a start icon on the same
        // title view.
        view.title.setDrawables(0, 0, 0, 0)
        view.action.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.FlashMatch)
            }
        })
    }

    private fun bindSuperLike() {
        val view = inflateSuper() ?: return
        // Only the click event changes here; the title text and drawable keep whatever an earlier
        // bind or the layout set.
        view.action.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.SuperLike)
            }
        })
    }

    private fun bindLikeAndSuper(showLikeButton: Boolean) {
        // Because of this guard, showLikeButton from any later call is ignored.
        if (likeBinding != null) return // 已经绑定过，避免重复
        // 需要横向并排 “喜欢 + 超级喜欢”
        if (binding.likeStub.parent == null) return
        // The local val shadows the field, so the listener below captures a non-null binding.
        val likeBinding = LikeButtonBinding.bind(binding.likeStub.inflate())
        this.likeBinding = likeBinding

        val clickLike = object : SlowClickListener {
            override fun onSlowClick(v: View) {
                // One listener serves both buttons and picks the event by which view was clicked.
                when (v) {
                    likeBinding.superLikeButton -> onEvent(ChatPreviewBottomEvent.SuperLike)
                    likeBinding.likeButton -> onEvent(ChatPreviewBottomEvent.Like)
                }
            }
        }
        likeBinding.superLikeButton.setOnClickListener(clickLike)
        likeBinding.likeButton.setOnClickListener(clickLike)

        // 不同模式调整宽度与提示文案
        likeBinding.container.visibleOrGone(showLikeButton)
        // Reads the container's visibility after visibleOrGone instead of showLikeButton. When the
        // like button is hidden, the lone super-like button is widened to 256 dp and the hint text
        // is replaced.
        if (!likeBinding.container.isVisible()) {
            // 仅超级喜欢
            val layoutParams = likeBinding.superLikeButton.layoutParams
            layoutParams.width = 256.dp()
            likeBinding.superLikeButton.layoutParams = layoutParams
            likeBinding.hintText.text = getString(R.string.user_super_like_intro_tips_4)
        }
    }

    private fun bindRemind() {
        val view = inflateSuper() ?: return
        view.title.setText(R.string.account_community_chat_remind)
        view.title.setDrawables(0, 0, 0, 0)
        view.action.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.Remind)
            }
        })
    }

    private fun bindRenewActive() {
        val view = inflateSuper() ?: return
        view.title.setText(R.string.account_community_chat_activate)
        view.title.setDrawables(0, 0, 0, 0)
        view.action.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.RenewActive)
            }
        })
    }

    private fun bindGoChat() {
        val view = inflateSuper() ?: return
        view.title.setText(R.string.account_community_chat_go_chat)
        view.title.setDrawables(0, 0, 0, 0)
        view.action.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.GoChat)
            }
        })
    }

    /** 显示“Regard 卡” */
    fun showRegard(canSend: Boolean, female: Boolean) {
        // The stub is inflated on the first call and the cached binding is reused after that.
        if (regardBinding == null) {
            if (binding.regardStub.parent == null) return
            regardBinding = RegardButtonBinding.bind(binding.regardStub.inflate())
        }
        val view = regardBinding ?: return
        // The text changes only when canSend is true, with a pronoun argument chosen by female.
        // Otherwise the current text stays, and the click listener is set in both cases.
        if (canSend) {
            view.text.text = getString(
                R.string.account_community_profile_detail_be_regarded,
                if (female) "\u5979" else "\u4ed6"
            )
            view.text.setCompoundDrawables(null, null, null, null)
        }
        view.container.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.OpenRegard)
            }
        })
    }

    /** 标记 Regard 已发 */
    fun markRegardAlreadySent() {
        // Inflates the regard stub if needed, so this can run before showRegard.
        if (regardBinding == null && binding.regardStub.parent != null) {
            regardBinding = RegardButtonBinding.bind(binding.regardStub.inflate())
        }
        regardBinding?.container?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                onEvent(ChatPreviewBottomEvent.OpenRegard)
            }
        })
        // Replaces the text with the regarded string and puts the arrow drawable on the end side,
        // sized to its minimum bounds. If the drawable cannot be loaded, only the text and
        // listener change.
        regardBinding?.text?.text = getString(R.string.account_community_profile_detail_regarded)
        val d = ContextCompat.getDrawable(binding.root.context,
            R.drawable.asc_account_regard_item_icon_arrow_white)
        if (d != null) {
            d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
            regardBinding?.text?.setCompoundDrawables(null, null, d, null)
        }
    }

    /** 隐藏超级喜欢按钮区域 */
    fun hideSuper() {
        // Does nothing before the super layout is inflated; the like and regard layouts are not
        // affected.
        superBinding?.root?.gone()
    }

}
