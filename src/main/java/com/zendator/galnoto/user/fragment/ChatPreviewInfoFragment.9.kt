package com.zendator.galnoto.user.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import location.AiInputPanelHost
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.tools.detachKeyboardListeners
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import databinding.ChatPreviewInfoBinding
import databinding.CommentInputBinding
import databinding.LayoutChatPreviewSoulDistributionBinding
import databinding.LayoutChatPreviewSoulIdealBinding

class ChatPreviewInfoFragment : BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(),
        IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {

    companion object {
        @JvmStatic
        fun chatPreviewInfoFragmentInstance(
                sid: String,
                uid: String,
                profileBean: OtherProfileBean,
                isFromFlash: Boolean,
                hideShare: Boolean,
                hideMatchTime: Boolean,
                canceledStatus: Int?,
                matchTimeoutInfo: MatchTimeoutInfo,
                isFlashLiked: Boolean,
                banCommentString: String? = null,
                showPelreVoInvite: Boolean = false,
                allowProfileComment: Boolean = true): ChatPreviewInfoFragment {

            val fragment = ChatPreviewInfoFragment()
            val bundle = Bundle()
            bundle.putString("user_id", uid)
            bundle.putString("session_id", sid)
            bundle.putParcelable("user_profile", profileBean)
            // Soul test data is stored under its own key only when the profile has it.
            profileBean.previewPrivaTra?.let {
                bundle.putParcelable("soul_test_data", it)
            }
            bundle.putBoolean("message_flash", isFromFlash)
            // The status key is left out when null rather than stored as a default value.
            canceledStatus?.let {
                bundle.putInt("message_canceled_status", it)
            }
            bundle.putParcelable("post_detail_match_timeout_info", matchTimeoutInfo)
            bundle.putBoolean("flash_liked", isFlashLiked)
            // This is stored even when null.
            bundle.putString("ban_comment_string", banCommentString)
            bundle.putBoolean("hide_share", hideShare)
            bundle.putBoolean("hide_match_time", hideMatchTime)
            bundle.putBoolean("show_love_test_invite", showPelreVoInvite)
            bundle.putBoolean("allow_profile_comment", allowProfileComment)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var bottomPadding = 0

    private var commentClickView: ImageView? = null
    var aiInputPanel: AiInputPanel? = null
    var commentInputBinding: CommentInputBinding? = null

    private var chatPreviewInfoNestScrollListener: ChatPreviewInfoNestScrollListener? = null

    private var chatPreviewLayoutSoulIdealBinding: LayoutChatPreviewSoulIdealBinding? = null
    private var chatPreviewLayoutSoulDistributionBinding: LayoutChatPreviewSoulDistributionBinding? = null

    override fun onDestroy() {
        super.onDestroy()

        // Keyboard listeners are detached from the root view when the fragment is destroyed.
        root?.let { root ->
            root.detachKeyboardListeners()
        }
    }

    override fun onDestroyView() {
        // Each live photo is stopped and then destroyed before super.onDestroyView(); null views
        // are skipped.
        listOf(
                binding?.livePhotoFirst,
                binding?.livePhotoSecond,
                binding?.livePhotoThird,
                binding?.livePhotoFourth,
                binding?.livePhotoFifth,
        ).forEach { livePhotoView ->
            livePhotoView?.stop()
            livePhotoView?.destroy()
        }
        super.onDestroyView()
    }

    override fun onEditInfo() {
        presenter!!.profileBean?.apply {
            // Only the second photo slot and the second answer are rebound after an edit.
            bindPhoto(
                this.previewGender,
                previewPhotoList,
                previewPhotoPromptList,
                previewLivePhotoList,
                binding?.ivPhotoSecond,
                binding?.livePhotoSecond,
                binding?.ivPhotoSecondIcon,
                binding?.shadowPhotoSecond,
                binding?.clPhotoSecond,
                binding?.photoSecondLabel,
                2
            )
            setAnswerTwoOrBlur(this.previewGender, previewQuestList)
        }

        // The MBTI block is only made visible here, never hidden, so an earlier visible state
        // stays when mbti is null.
        if (presenter?.privaTraBean?.mbti != null) {
            binding?.flMbti?.visible()
            presenter?.privaTraBean?.mbti?.let {
                mbtiShow(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resume is forwarded so the AI input panel can refresh its own state.
        aiInputPanel?.onResumeActivity()
    }

    override fun onStart() {
        super.onStart()
        // A cancelled status of -1 or -2 skips location listening and the location refresh for
        // this start.
        if (presenter?.cancelledStatus == -1) {
            return
        }
        if (presenter?.cancelledStatus == -2) {
            return
        }
        presenter?.listenLocationSetting(activity, this)

        refreshRealLocation()
    }

    fun setBottomPadding(bottom: Int) {
        this.bottomPadding = bottom
    }

    override fun onStop() {
        super.onStop()
        // This closes the location setting listener that onStart registers.
        presenter!!.closeListenLocationSetting(activity)
        // The comment input is collapsed on stop only when the AI panel is not showing; a null
        // panel counts as not showing.
        if (commentInputBinding?.root?.isVisible() == true) {
            if (aiInputPanel?.isShow != true) {
                commentInputBinding?.etComment?.hideSoftInput(activity)
                showCommentInputView(false)
                // The unsent text is cached before the comment target is cleared below.
                presenter!!.cacheCurrentDraft(commentInputBinding?.etComment?.text.toString())
                commentClickView?.setImageResource(2131230938)
                binding?.contentView?.apply {
                    setPadding(0, 0, 0, 0)
                }
                presenter!!.updateCommentInfo(null, null, null, null)
            }
        }
    }

    override fun payBlackVipSuccess() {
        binding?.blackVipView.gone()
    }

    // Hides the location hint and shows the distance instead
    fun showLocation() {
        goneViews(binding?.ivLocationHint, binding?.tvLocationHint, binding?.locationHintAction)
        binding?.tvLocationDistance?.visible()
        refreshLocationDistance(presenter?.profileBean)
    }

    fun setChatPreviewInfoNestScrollListener(chatPreviewInfoNestScrollListener: ChatPreviewInfoNestScrollListener?) {
        this.chatPreviewInfoNestScrollListener = chatPreviewInfoNestScrollListener
    }

    override fun soulComplete() {
        // Without basic information the soul test sections stay hidden
        if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
            binding?.llPrivaTra?.gone()
            binding?.clSoulIdeal?.gone()
            binding?.clSoulDistribution?.gone()
            return
        }

        // Everything is hidden first, so repeated calls start from a blank state and only sections
        // with data come back.
        chatPreviewLayoutSoulDistributionBinding?.root?.gone()
        chatPreviewLayoutSoulIdealBinding?.root?.gone()

        binding?.llPrivaTra?.gone()
        binding?.clSoulIdeal?.gone()
        binding?.clSoulDistribution?.gone()

        val ideal = presenter?.privaTraBean?.ideal
        val distribution = presenter?.privaTraBean?.distribution

        // A null ideal gives null != false, which is true, so both null and empty count as no
        // data.
        val idealNoData = ideal?.isNullOrEmpty() != false
        val distributionNoData = distribution == null
        // 无数据 直接退出
        if (idealNoData && distributionNoData) {
            return
        }

        binding?.llPrivaTra?.visible()
        if (!idealNoData) {
            binding?.clSoulIdeal?.visible()
            showSoulIdeal(presenter?.privaTraBean?.ideal)
        } else {
            chatPreviewLayoutSoulIdealBinding?.root?.gone()
            binding?.clSoulIdeal?.gone()
        }

        if (!distributionNoData) {
            binding?.clSoulDistribution?.apply {
                // This cast assumes the parent is a LinearLayout; any other parent throws
                // ClassCastException.
                val params = layoutParams as LinearLayout.LayoutParams
                // The distribution block drops its 12dp gap when the ideal block above it is
                // hidden, so it sits flush at the top of the soul test section.
                params.topMargin =
                        if (idealNoData) 0 else 12.dp()
                layoutParams = params
            }
            binding?.clSoulDistribution?.visible()
            showSoulDistribution(presenter?.privaTraBean?.distribution)
        } else {
            chatPreviewLayoutSoulDistributionBinding?.root?.gone()
            binding?.clSoulDistribution?.gone()
        }
    }

    interface ChatPreviewInfoNestScrollListener {
        fun onDispatchNestScrollEvent(event: MotionEvent)
    }

}
