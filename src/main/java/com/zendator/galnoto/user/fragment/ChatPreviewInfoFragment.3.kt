package com.zendator.galnoto.user.fragment

import android.text.InputFilter
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import location.AiInputPanelHost
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.afterTextChange
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.moveToLast
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.EmojiLengthFilter
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import kotlin.Pair
import listener.SlowClickListener
import databinding.ChatPreviewInfoBinding
import databinding.CommentInputBinding

class ChatPreviewInfoFragment : BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(),
    IChatPreviewInfoView,
    AiInputPanelHost.GpsSettingListener {

    /**
     * 个人资料页 输入框
     */
    internal var commentInputBinding: CommentInputBinding? = null

    /**
     * 回复评论View
     */
    private var commentItemView: View? = null

    /**
     * 点击的评论图标
     */
    private var commentClickView: ImageView? = null

    /**
     * 当前评论的资料部分
     */
    internal var currentProfilePart: String? = null

    /**
     * 是否是点击展示的软键盘
     */
    private var clickShowSoftInput = false

    internal var aiInputPanel: AiInputPanel? = null

    private fun onShowComment(
        clickItem: View?,
        clickView: ImageView?,
        currentPart: String,
        currentDraftCache: String
    ) {
        currentProfilePart = currentDraftCache

        val tempEditContent = commentDraft(currentPart)
        // The binding and every listener below are set up only on the first call; later calls
        // reuse them and only refresh the hint, text and AI-entry visibility. If neither the
        // include nor the stub is found, the binding stays null and the rest is a no-op.
        if (commentInputBinding == null) {
            val findViewById = activity?.findViewById<View>(R.id.inputCommentInclude)
            if (findViewById == null) {
                activity?.findViewById<ViewStub>(R.id.comment_view_stub)?.let { stub ->
                    commentInputBinding = CommentInputBinding.bind(stub.inflate())
                }
            } else {
                commentInputBinding = CommentInputBinding.bind(findViewById)
            }
            commentInputBinding?.let {
                // Assigning replaces any filters from the layout; input is capped by
                // EmojiLengthFilter(60).
                it.etCommentInput.filters = arrayOf<InputFilter>(EmojiLengthFilter(60))
                val commentEditText = it.etCommentInput
                commentEditText.afterTextChange { editable ->
                    if ((editable?.length ?: 0) > 0) {
                        commentInputBinding?.tvCommentSend?.setTextColor(getAppColor(R.color._FF24CF))
                    } else {
                        commentInputBinding?.tvCommentSend?.setTextColor(getAppColor(R.color._CCCCCC))
                    }
                }
            }
            commentInputBinding?.tvCommentSend?.setOnClickListener(SlowClickListener {
                // Guard order: removed session, expired session, then blank text. When any of them
                // returns, nothing is sent and the draft is kept.
                if (presenter!!.checkSessionRemoved(presenter!!.sid)) {
                    return@SlowClickListener
                }
                if (handleSessionExpiredAndReturn()) return@SlowClickListener
                if (commentInputBinding?.etCommentInput?.text.isNullOrBlank()) {
                    return@SlowClickListener
                }
                StatisticsManager.instance.postEvent(
                    PointConstants.moment_comment_click,
                    Pair(PointConstants.SOURCE, "资料页"),
                    Pair(PointConstants.GROUP, "314对照组")
                )
                // The draft is dropped before sending so the next open starts empty. The blank
                // check above ensures the trimmed text is not empty.
                presenter!!.removeCurrentDraftCache()
                presenter!!.sendComment(commentInputBinding?.etCommentInput?.text.toString().trim())
                commentInputBinding?.etCommentInput?.hideSoftInput(activity)
                showCommentInputView(false)
                commentClickView?.setImageResource(R.drawable.ic_profile_like)
                showCenterToast(activity, R.drawable.vector_popup_ok_new, getAppString(R.string.sent))
                // Clears the padding left for the input panel.
                binding?.contentContainer?.setPadding(0, 0, 0, 0)
                presenter!!.updateCommentInfo(null, null, null, null)
            })
            // Closing keeps the typed text as a draft, unlike sending. It acts only while the
            // input is visible.
            commentInputBinding?.vCommentClose?.setOnClickListener(SlowClickListener {
                commentInputBinding?.root?.let {
                    if (it.isVisible()) {
                        commentInputBinding?.etCommentInput!!.hideSoftInput(activity)
                        showCommentInputView(false)
                        presenter!!.cacheCurrentDraft(commentInputBinding?.etCommentInput?.text.toString())
                        commentClickView?.setImageResource(R.drawable.ic_profile_like)
                        binding?.contentContainer?.setPadding(0, 0, 0, 0)
                        presenter!!.updateCommentInfo(null, null, null, null)
                    }
                }
            })

            if (GalnoToApplication.getAbTestKit()?.profileCommentAi == true) {
                visibleViews(commentInputBinding?.commentAiTip, commentInputBinding?.ivCommentAi)
                commentInputBinding?.ivCommentAi?.setOnClickListener(SlowClickListener {
                    // The panel is built lazily once and reused, so the free and helper counts are
                    // read only at that moment.
                    if (aiInputPanel == null) {
                        val freeNum = RunCacheServices.aiSuggestCache.aiFreeNum
                        val aiHelperNum = RunCacheServices.aiSuggestCache.aiHelperNum

                        // Falls back to an empty tag when the host is not a BaseActivityWrapper.
                        val tag = if (activity is BaseActivityWrapper) {
                            (activity as BaseActivityWrapper).httpTag ?: ""
                        } else ""

                        aiInputPanel = AiInputPanel(
                            freeNum,
                            aiHelperNum,
                            true,
                            tag,
                            requireActivity(),
                            activity as IView,
                            AiInputPanelCallback(this)
                        )
                    }
                    // The icon toggles: while the panel shows, a tap brings back the keyboard;
                    // otherwise the panel opens and the keyboard hides.
                    if (aiInputPanel?.isShow == true) {
                        commentInputBinding?.etCommentInput?.showSoftInput(activity)
                    } else if (aiInputPanel?.isShow == false) {
                        // A canceled session blocks opening the panel, but the panel object is
                        // still kept for later taps.
                        if (MessageUtils.checkSessionCanceled(
                                presenter?.sid,
                                true
                            )
                        ) return@SlowClickListener

                        showProfileCommentAiView(true)
                        commentInputBinding?.etCommentInput?.hideSoftInput(activity)
                    }
                })
            }
        }
        // This runs on every call, so the AI entry is hidden whenever the flag is off, even though
        // its click listener was wired only when the flag was on at first setup.
        if (GalnoToApplication.getAbTestKit()?.profileCommentAi != true) {
            goneViews(commentInputBinding?.ivCommentAi, commentInputBinding?.commentAiTip)
        }
        if (GalnoToApplication.getAbTestKit()?.profileCommentRelax == true) {
            commentInputBinding?.etCommentInput?.hint = String.format(
                getAppString(R.string.comment_hint_tip2),
                StringUtils.getGenderText(presenter?.profileBean?.previewGender ?: 1)
            )
        } else {
            commentInputBinding?.etCommentInput?.hint =
                getAppString(R.string.chat_preview_input_tips)
        }

        // Restores the draft for this part and puts the cursor at its end.
        commentInputBinding?.etCommentInput?.setText(tempEditContent)
        commentInputBinding?.etCommentInput?.moveToLast()
        showCommentInputView(true)
        commentItemView = clickItem
        commentClickView = clickView
        clickShowSoftInput = true
        commentInputBinding?.etCommentInput?.showSoftInput(activity)
        clickView?.setImageResource(R.drawable.ic_profile_liked)
    }

}
