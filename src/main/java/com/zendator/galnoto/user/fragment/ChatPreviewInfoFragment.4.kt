package com.zendator.galnoto.user.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import location.AiInputPanelHost
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.invisibleViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import com.zendator.galnoto.views.LivePhotoView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import databinding.ChatPreviewInfoBinding
import databinding.CommentInputBinding

class ChatPreviewInfoFragment : BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(), IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {
    private var clickShowSoftInput = false
    var commentInputBinding: CommentInputBinding? = null
    private var commentItemView: View? = null
    private var lastSoftHeight = 0
    private var maxSoftHeight = 0
    
    private  fun onSoftInputHeightChange(softHeight: Int) {
        // Keyboard height net of the navigation bar, which is floored at 0. For example, 900 with
        // a 120 bar gives 780. A result of 0 or less counts as the keyboard being closed.
        val _softHeight = softHeight - navigationBarHeight().coerceAtLeast(0)
        if (_softHeight > 0) {
            // With the comment panel absent or hidden, only the height is recorded, so a later
            // callback can tell whether it changed.
            if (commentInputBinding?.root == null || !commentInputBinding!!.root.isVisible()) {
                lastSoftHeight = _softHeight
                return
            }
            if (GalnoToApplication.getAbTestKit()?.profileCommentAi == true) {
                showProfileCommentAiView(false)
            }
            // maxSoftHeight only ever grows, so it keeps the largest keyboard height seen by this
            // fragment.
            if (_softHeight > maxSoftHeight) {
                maxSoftHeight = _softHeight
            }
            // Returning here skips the lastSoftHeight update at the end, so the next change is
            // still compared against the older height.
            if (commentItemView == null) return
            // The flag is consumed by the first open after a click. Only that open animates the
            // panel from 0 over 120 ms. Later height changes resize it at once.
            if (clickShowSoftInput) {
                clickShowSoftInput = false                       // ⭐ 只跑一次
                val animator = ValueAnimator.ofInt(0, _softHeight)
                animator.duration = 120L
                animator.addUpdateListener { animation ->
                    val v = animation.animatedValue as Int
                    val commentInputLinearLayout = commentInputBinding?.commentInputLinearLayout
                    commentInputLinearLayout?.layoutParams?.height = v
                    commentInputBinding?.commentInputLinearLayout?.requestLayout()
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (binding != null) {
                            // Bottom padding of keyboard height plus base_20 lets the content
                            // scroll clear of the panel while it grows.
                            binding!!.scrollView.setPadding(0, 0, 0, _softHeight + getAppDimen(R.dimen.base_20).toInt())
                            nestedScrollUserPostsToBottom(commentItemView!!, _softHeight, 300,0)
                        }
                    }
                })
                animator.start()
            } else {
                val commentInputLinearLayout = commentInputBinding?.commentInputLinearLayout
                commentInputLinearLayout?.layoutParams?.height = _softHeight
                commentInputBinding?.commentInputLinearLayout?.requestLayout()
                // Scrolls again only when the height really changed, so repeated same-height
                // callbacks leave the position alone.
                if (lastSoftHeight != _softHeight) {
                    nestedScrollUserPostsToBottom(commentItemView!!, _softHeight,100,0)
                }
            }
        }else{
            // On close the padding is removed, and the panel collapses from its current height to
            // 0 only if it still has height.
            binding?.scrollView?.setPadding(0,0,0,0)
            if(commentInputBinding?.commentInputLinearLayout!=null && commentInputBinding?.commentInputLinearLayout!!.height>0){
                val animator = ValueAnimator.ofInt(commentInputBinding!!.commentInputLinearLayout.height, 0)
                animator.duration = 120L
                animator.addUpdateListener { animation ->
                    val v = animation.animatedValue as Int
                    val commentInputLinearLayout = commentInputBinding?.commentInputLinearLayout
                    commentInputLinearLayout?.layoutParams?.height = v
                    commentInputBinding?.commentInputLinearLayout?.requestLayout()
                }
                animator.start()
            }
        }
        lastSoftHeight = _softHeight
    }
    /**
     * Keeps only the file name after the last '/', so "/a/b/c.jpg" gives "photo:c.jpg". A null
     * path, or one ending in '/', gives null.
     */
    private fun photoPathToProfilePart(path: String?): String? {
        val fileName = path
            ?.substringAfterLast('/')
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        return "photo:$fileName"
    }

    private fun playLivePhoto(livePhoto: LivePhotoView?) {
        // Hint and message are picked by matching the given view against the five slots. Only the
        // ones visible now are hidden while playing and shown again afterwards, so views that were
        // already hidden stay hidden.
        val livePhotoHint = when (livePhoto) {
            binding?.livePhotoViewSingle -> binding?.livePhotoHintSingle
            binding?.livePhotoViewLeft -> binding?.livePhotoHintLeft
            binding?.livePhotoViewTop -> binding?.livePhotoHintTop
            binding?.livePhotoViewBottom -> binding?.livePhotoHintBottom
            binding?.livePhotoViewRight -> binding?.livePhotoHintRight
            else -> null
        }?.takeIf { it.isVisible() }
        val photoMessage = when (livePhoto) {
            binding?.livePhotoViewSingle -> binding?.livePhotoMessageSingle
            binding?.livePhotoViewLeft -> binding?.livePhotoMessageLeft
            binding?.livePhotoViewTop -> binding?.livePhotoMessageTop
            binding?.livePhotoViewBottom -> binding?.livePhotoMessageBottom
            binding?.livePhotoViewRight -> binding?.livePhotoMessageRight
            else -> null
        }?.takeIf { it.isVisible() }
        livePhoto?.play(
            {
                invisibleViews(livePhotoHint, photoMessage)
            },
            {
                visibleViews(livePhotoHint, photoMessage)
            }
        )
    }

    /**
     * Each flag limits its display event to one post per fragment instance.
     */
    private var isBlurAnswerDisplayPointSent = false
    private var isBlurPhotoDisplayPointSent = false

    private fun postBlurAnswerDisplayPoint() {
        if (!isBlurAnswerDisplayPointSent) {
            isBlurAnswerDisplayPointSent = true
            StatisticsManager.getInstance()
                .postEvent(PointConstants.update_info_otherPage_question)
        }
    }

    private fun postBlurPhotoDisplayPoint() {
        if (!isBlurPhotoDisplayPointSent) {
            isBlurPhotoDisplayPointSent = true
            StatisticsManager.getInstance()
                .postEvent(PointConstants.update_info_otherPage_photo)
        }
    }
    private fun refreshLocationDistance(userProfile: OtherProfileBean?) {
        // While the location icon shows, the distance text stays hidden. Otherwise it shows only
        // for a non-empty distance.
        if (binding != null && binding?.locationIcon != null && binding!!.locationIcon.isVisible()) {
            binding?.locationTv.gone()
        }else when {
            userProfile?.distance.isNullOrEmpty() -> {
                binding?.locationTv.gone()
            }
            else -> {
                binding?.locationTv.visible()
                binding?.locationTv?.text =
                    "距你" + userProfile!!.distance
            }
        }
    }

    private fun refreshRealLocation() {
        val myProfileBean: MyProfileBean = AccountRuntimeServices.myProfileStore.get()
        // Only posOption 0 requires both the permission and the location setting. Any other value
        // shows the location unconditionally.
        if (myProfileBean.settings.posOption == 0) {
            if (!LocationPermissionUtils.hasPermission(activity)) {
                hideLocation()
                return
            }
            if (!presenter!!.isLocationSettingOpen()) {
                hideLocation()
                return
            }
        }
        showLocation()
    }


    /**
     * Handles the second question. It is blurred when the current user has basic info, needs no
     * more filling and has no questions of their own, while the other user has at least two.
     */
    private fun setAnswerTwoOrBlur(
        gender: Int,
        questList: MutableList<UserQuestBean>?
    ) {
        var answer2: UserQuestBean? = getValueOrNull(questList as MutableList<UserQuestBean?>?,1)
        val hasBasicInformation: Boolean =  GalnoToApplication.getGalnoToData().hasBasicInformation()
        if(hasBasicInformation && !GalnoToApplication.getGalnoToData().needFillInfo()){
            var myProfileBean: MyProfileBean?= AccountRuntimeServices.myProfileStore.get()
            if((myProfileBean?.user?.quest == null || myProfileBean?.user?.quest!!.isEmpty())
                && questList != null && questList.size >= 2){
                binding?.question2?.text = answer2?.question
                binding?.answer2?.visibility = View.GONE
                goneViews(binding?.answer2,binding?.questionAnswerMark,binding?.cebianView)
                visibleViews(binding?.blurImage2,binding?.blurText2,binding?.zhanweiFl)
                registerViewClickNoQuickDoubleClick(binding?.zhanweiFl)
                binding?.zhanweiFl?.setOnTouchListener(ClickFeedbackTouchListener())
                binding?.blurText2?.text = GalnoToApplication.getInstance()
                    .getString(R.string.otherInfo_about,  if (gender == 1) "她" else "他")
                postBlurAnswerDisplayPoint()
                return
            }
        }
        if (answer2 == null) {
            binding?.cardView2.gone()
        } else {
            binding?.cardView2.visible()
            binding?.question2?.text = answer2.question
            binding?.answer2?.text = answer2.answer
            visibleViews(binding?.answer2)
            goneViews(binding?.blurImage2,binding?.blurText2,binding?.zhanweiFl)
            // The comment mark and its side view appear only when the comment entry is allowed.
            if (shouldShowProfileCommentEntry()) {
                visibleViews(binding?.questionAnswerMark,binding?.cebianView)
                registerViewClickNoQuickDoubleClick(binding?.questionAnswerMark)
            } else {
                goneViews(binding?.questionAnswerMark,binding?.cebianView)
            }
        }
    }

}
