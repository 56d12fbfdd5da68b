package com.zendator.galnoto.user.fragment

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import location.AiInputPanelHost
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.kit.ABTestKit
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.tools.OnImeListener
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.user.model.ChatPreviewInfoModel
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import com.zendator.galnoto.views.LiveLabeledImageView
import com.zendator.galnoto.views.LivePhotoView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import listener.SlowClickListener
import databinding.ChatPreviewInfoBinding
import databinding.ChatPreviewLayoutSoulMbtiTestBinding
import databinding.CommentInputBinding
import databinding.LayoutChatPreviewSoulDistributionBinding
import databinding.LayoutChatPreviewSoulIdealBinding

class ChatPreviewInfoFragment :
    BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(),
    IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {

    interface ChatPreviewInfoNestScrollListener {
        //页面滚动监听
        fun onDispatchNestScrollEvent(event: MotionEvent)
    }
    private var chatPreviewInfoNestScrollListener: ChatPreviewInfoNestScrollListener?=null
    lateinit var currentProfilePart: String
    private var chatPreviewLayoutSoulMbtiTestBinding: ChatPreviewLayoutSoulMbtiTestBinding?=null
    private var chatPreviewLayoutSoulIdealBinding:LayoutChatPreviewSoulIdealBinding?=null
    private var chatPreviewLayoutSoulDistributionBinding:LayoutChatPreviewSoulDistributionBinding?=null
    lateinit var commentInputBinding: CommentInputBinding
    private var commentItemView: View? = null
    private var commentClickView: ImageView? = null
    lateinit var aiInputPanel: AiInputPanel
    private var bottomPadding = 0
    private var clickShowSoftInput = false
    private var guideBubbleCountdownStarted = false
    private var isBlurAnswerDisplayPointSent = false

    /** 已经向服务端上报过模糊照片的曝光事件。 */
    private var isBlurPhotoDisplayPointSent = false

    companion object {
        /**
         * 204 dp converted to px once, when the class loads, using the application context.
         */
        val imageDefaultHeight = UiUtils.dp2px(GalnoToApplication.getInstance(), 204f)
        private val RESULT_LIKE_PLACE = "result_like_place"
        private const val VERIFY_NAME = "verify_name"
        //模糊照片固定尺寸，宽度类似软件宽度减屏幕边距,高度等比例计算
        //idea尺寸 351*195
        val imageDefaultWidth = UiUtils.getDisplayWidth(GalnoToApplication.getInstance()) - 30.dp()

        /**
         * Height keeps the 351:195 ratio of the blurred photo. For example, a 1080 px screen at
         * density 3 gives a width of 1080 − 90 = 990 px and a height of 990 / 351 × 195 = 550 px.
         * It is a float, truncated by toInt() where it is used.
         */
        val imageBlurHeight = imageDefaultWidth.div(351f).times(195f)
    }

    override fun generatePresenter(): ChatPreviewInfoPresenter {
        return ChatPreviewInfoPresenter(requireActivity(),this,this)
    }

    override fun generateViewBinding(container: ViewGroup?): ChatPreviewInfoBinding {
        return ChatPreviewInfoBinding.inflate(layoutInflater, container, false)
    }

    private fun bindPhoto(
        gender: Int,
        photoList: MutableList<String>?, photoPrompts: MutableList<String>?,
        livePhotos:MutableList<String>?,
        imageView: LiveLabeledImageView?,
        livePhotoView:LivePhotoView?,
        commentIcon: ImageView?,
        shadow: View?,
        flPhotoPrompt: ConstraintLayout?,
        tvPhotoPrompt: TextView?, position: Int)
    {
        // A missing index or an empty URL hides this slot. For the third slot the blur tip, action
        // and mask are hidden too, because they belong to that photo.
        if (photoList == null || photoList.size < position + 1 || photoList[position].isEmpty()) {
            goneViews(imageView,commentIcon,shadow,flPhotoPrompt)
            if (position == 2){
                getBinding()?.let {
                    goneViews(it.tvBlurPhotoTip,it.tvBlurPhotoAction,it.blurPhotoMask)
                }
            }
        } else {
            val photoUrl: String = photoList[position]
            var isBlurPhoto : Boolean = false
            //第三张照片，需要时做模糊处理
            if(position == 2){
                if (isNeedBlurPhoto(photoList.size)){
                    isBlurPhoto = true
                    //模糊处理
                    ImageLoader.urlCreate(
                        photoUrl,
                        context, imageView
                    )?.loadPreviewPhotoBlurResize(imageDefaultWidth,imageBlurHeight.toInt())
                    // The view size is fixed to match the resize passed to the loader, so the
                    // blurred photo always shows at 351:195, whatever its own aspect ratio.
                    imageView?.layoutParams?.width = imageDefaultWidth
                    imageView?.layoutParams?.height = imageBlurHeight.toInt()
                    //打印位点：模糊照片曝光
                    postBlurPhotoDisplayPoint()
                    visibleViews(getBinding()?.tvBlurPhotoTip,getBinding()?.tvBlurPhotoAction,getBinding()?.blurPhotoMask)
                    registerViewClickNoQuickDoubleClick(getBinding()?.tvBlurPhotoAction)
                    getBinding()?.tvBlurPhotoAction?.setOnTouchListener(ClickFeedbackTouchListener())
                    val photos = AccountRuntimeServices.myProfileStore.get().user.photo
                    // Exactly one photo on the viewer's own profile picks the first prompt. Null,
                    // zero or two or more photos pick the other one.
                    val upPromptResid = if (photos != null && photos.size == 1) {
                        R.string.up_two_pictures2
                    } else {
                        R.string.up_two_pictures3
                    }
                    getBinding()?.tvBlurPhotoTip?.text = GalnoToApplication.getInstance().getString(upPromptResid,StringUtils.getGenderText(gender))
                    flPhotoPrompt.gone()
                }else{
                    // A non-null livePhotos must have an entry at this same position, or get()
                    // throws. An empty entry means a still photo.
                    imageView?.setIsLivePhoto(!livePhotos?.get(position).isNullOrEmpty())
                    //非模糊处理,展示照片内容
                    ImageLoader.urlCreate(photoUrl, context,imageView)?.loadPreviewPhotoRetry(null,imageDefaultWidth,imageDefaultHeight)
                    goneViews(getBinding()?.tvBlurPhotoTip,getBinding()?.tvBlurPhotoAction, getBinding()?.blurPhotoMask)
                    ProfileUtils.getPhotoPrompt(photoPrompts, flPhotoPrompt, tvPhotoPrompt, position)
                    if (!livePhotos?.get(position).isNullOrEmpty()){
                        // The isNullOrEmpty check just above is what makes the !! here non-null.
                        bindLivePhoto(livePhotos?.get(position)!!,livePhotoView)
                    }
                }
            }else{
                imageView?.setIsLivePhoto(!livePhotos?.get(position).isNullOrEmpty())
                ImageLoader.urlCreate(photoUrl, context, imageView)?.loadPreviewPhotoRetry(null,imageDefaultWidth,imageDefaultHeight)
                ProfileUtils.getPhotoPrompt(photoPrompts, flPhotoPrompt, tvPhotoPrompt, position)
                if (!livePhotos?.get(position).isNullOrEmpty()){
                    bindLivePhoto(livePhotos?.get(position)!!,livePhotoView)
                }
            }
            imageView?.visibility = View.VISIBLE
            //评论图标和阴影只有在非模糊的情况下才会显示
            if (shouldShowProfileCommentEntry() && !isBlurPhoto) {
                visibleViews(commentIcon,shadow)
                registerViewClickNoQuickDoubleClick(commentIcon)
            } else {
                goneViews(commentIcon,shadow)
            }
        }
    }

    private fun bindLivePhoto(url :String,livePhotoView: LivePhotoView?){
        livePhotoView.visible()
        livePhotoView?.centerCrop()
        livePhotoView?.radius = 16.dpf()
        livePhotoView?.init(url)
        livePhotoView?.setOnClickListener(
            SlowClickListener {
                //只有手动点击才移除自动播放逻辑
                autoPlayLivePhotos.remove(livePhotoView)
                playLivePhoto(livePhotoView)
            }
        )
    }

    /**
     * A view leaves this list once it has auto-played or been tapped, so it auto-plays at most
     * once.
     */
    private val autoPlayLivePhotos = mutableListOf<LivePhotoView>()

    private fun checkAndPlayLivePhoto() {
        getBinding()?.root?.let { scrollView ->
            val iterator = autoPlayLivePhotos.iterator()
            while (iterator.hasNext()) {
                val livePhotoView = iterator.next()
                // 检查 View 是否可见且完全在 ScrollView 可视区域内
                if (livePhotoView.isVisible && isViewCompletelyInside(livePhotoView, scrollView)) {
                    // 播放 Live Photo
                    playLivePhoto(livePhotoView)
                    // 播放后移除，避免重复触发
                    iterator.remove()
                }
            }
        }
    }

    private fun commentHint(hintId: Int): String {
        return String.format(
            getAppString(hintId),
            StringUtils.getGenderText(presenter?.profileBean?.previewGender ?: 1)
        )
    }

    private fun commentDraft(moduleId:String): String? {
        // A model of any other type throws ClassCastException here. Only a null presenter or model
        // yields null.
        return (presenter?.model as ChatPreviewInfoModel?)?.getCacheDraft(moduleId)
    }

    /**
     * 评论被禁止时提示原因并返回 true。
     */
    private fun handleBanCommentAndReturn(): Boolean {
        // An empty ban message counts as no ban. The return inside let leaves the whole function
        // with true.
        presenter?.banComment
            ?.takeIf { it.isNotEmpty() }
            ?.let { comment ->
                showToast(comment)
                return true
            } ?: return false
    }

    /**
     * 评论放宽实验开启且当前不能评论时，提示并返回 true。
     */
    private fun handleSessionExpiredAndReturn(): Boolean {
        val abTestKit: ABTestKit? = GalnoToApplication.getAbTestKit()
        // The session check applies only when the relax experiment is on; otherwise this never
        // blocks. The experiment path requires a non-null presenter.
        if (abTestKit != null && abTestKit.profileCommentRelax) {
            if (presenter!!.canProfileComment()) {
                return false
            }
            showToast(R.string.login_again)
            return true
        }
        return false
    }

    /**
     * 返回第一个可见的评论入口视图。
     */
    private fun findFirstVisibleCommentIcon(): View? {
        // List order sets the priority, from first to fourteenth. Returns null when none is
        // visible.
        return listOf(
            getBinding()?.firstCommentShadow,
            getBinding()?.secondCommentShadow,
            getBinding()?.thirdCommentShadow,
            getBinding()?.fourthCommentShadow,
            getBinding()?.fifthCommentShadow,
            getBinding()?.sixthCommentShadow,
            getBinding()?.seventhCommentShadow,
            getBinding()?.eighthCommentShadow,
            getBinding()?.ninthCommentShadow,
            getBinding()?.tenthCommentShadow,
            getBinding()?.eleventhCommentShadow,
            getBinding()?.twelfthCommentShadow,
            getBinding()?.thirteenthCommentShadow,
            getBinding()?.fourteenthCommentShadow
        ).firstOrNull { it?.isVisible == true }
    }

    private fun generatePeerUserBean(): SessionUserBean {
        val bean = SessionUserBean()
        // Requires the presenter and its profileBean to be loaded, otherwise !! throws. The avatar
        // comes from previewAvatar, not from a full avatar field.
        bean.avatar = presenter!!.profileBean!!.previewAvatar
        bean.name = presenter!!.profileBean!!.name
        bean.gender = presenter!!.profileBean!!.gender
        bean.uid = presenter!!.uid
        bean.faceState = presenter!!.profileBean!!.faceState
        return bean
    }

    /**
     * Main-looper handler, so onScrollStopped always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val scrollDelay = 200L

    private val checkStopRunnable = Runnable {
        onScrollStopped()
    }
    private var maxSoftHeight = 0
    private var lastSoftHeight = 0


    private val onImeListener = object : OnImeListener {
        override fun onImeChange(height: Int) {
            // Repeated reports of the same keyboard height are dropped. lastSoftHeight is updated
            // only after the callback, so onSoftInputHeightChange still sees the previous height
            // there.
            if (lastSoftHeight == height) {
                return
            }
            onSoftInputHeightChange(height)
            lastSoftHeight = height
        }
    }


}
