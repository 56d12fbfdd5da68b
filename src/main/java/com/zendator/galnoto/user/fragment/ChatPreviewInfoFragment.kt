/*
 * Shows another user's profile preview and lets the viewer comment on single sections of it. The
 * companion factory packs the inputs into the fragment arguments; once the view exists,
 * createExecute passes the presenter's profile bean to setView, which fills the bubbles, answers,
 * photos, comment cards and marriage sections, while initView and soulComplete fill the
 * test-result blocks. A tap on a section's comment icon goes through onClick to onShowComment,
 * which opens one comment bar that all sections share and reports the section to the presenter.
 * Keyboard height changes then resize that bar and replay a simulated drag through
 * chatPreviewInfoNestScrollListener, so the section stays above the keyboard. Live photos start on
 * their own once they sit fully on screen after scrolling has paused for 200 ms.
 */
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
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.SystemClock
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.message.utils.PelreVoInviteUtils
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.pelrevo.OtherPelreVoResultActivity
import com.zendator.galnoto.user.pelrevo.PelreVoAnswerQuestionActivity
import com.zendator.galnoto.user.verify.VerifyGate
import kotlin.math.abs
import kotlin.math.max
import android.text.InputFilter
import android.view.ViewStub
import com.zendator.core.runtime.RunCacheServices
import com.zendator.library.tools.extension.afterTextChange
import com.zendator.library.tools.extension.moveToLast
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.tools.EmojiLengthFilter
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import kotlin.Pair
import kotlin.jvm.internal.Ref
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.invisibleViews
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.framework.constant.LocalString
import com.zendator.library.tools.extension.invisible
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.user.verify.IdentificationDisplayHelper
import java.text.SimpleDateFormat
import java.util.Date
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.pelrevo.PelreVoBannerUtils
import app.util.CollectionUtils
import android.app.Activity.RESULT_OK
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst
import com.zendator.galnoto.tools.setImeVisibilityListener
import com.zendator.galnoto.tools.IndexCallback
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.tools.ext.getString as getResString
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.activity.FriendCommentInviteInviteActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import android.widget.LinearLayout
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.tools.removeImeVisibilityListener

/**
 * Because the class also implements GpsSettingListener, gpsSettingChange re-runs
 * refreshRealLocation, and the presenter gets this fragment as the listener in onStart.
 */
class ChatPreviewInfoFragment :
    BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(),
    IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {

    /**
     * In this class only nestedScrollUserPostsToBottom calls the listener. Each gesture it sends
     * is one ACTION_DOWN, a run of ACTION_MOVE events and one ACTION_UP, all with the same down
     * time. The event is recycled as soon as the call returns, so an implementation must not keep
     * it.
     */
    interface ChatPreviewInfoNestScrollListener {
        //页面滚动监听
        fun onDispatchNestScrollEvent(event: MotionEvent)
    }
    /**
     * When this is null, the keyboard-follow animation still runs, but no scroll events leave the
     * fragment.
     */
    var chatPreviewInfoNestScrollListener: ChatPreviewInfoNestScrollListener? = null

    /**
     * 当前评论的资料部分
     */
    internal var currentProfilePart: String? = null
    /**
     * The three soul-test bindings start as null and are created the first time a ViewStub is
     * inflated. After that they are reused and only shown or hidden, because a ViewStub can be
     * inflated only once.
     */
    private var chatPreviewLayoutSoulMbtiTestBinding: ChatPreviewLayoutSoulMbtiTestBinding?=null
    private var chatPreviewLayoutSoulIdealBinding:LayoutChatPreviewSoulIdealBinding?=null
    private var chatPreviewLayoutSoulDistributionBinding:LayoutChatPreviewSoulDistributionBinding?=null
    /**
     * This is one comment bar shared by every section. It is bound on the first onShowComment
     * call, either to an existing view in the activity or to an inflated stub. Its listeners are
     * installed only at that moment.
     */
    var commentInputBinding: CommentInputBinding? = null
    /**
     * This is the section view whose comment bar is open. nestedScrollUserPostsToBottom aligns
     * this view's bottom edge above the keyboard. While it is null, keyboard events change the
     * stored heights but do not resize or scroll anything.
     */
    private var commentItemView: View? = null
    /**
     * This icon shows the liked drawable while its comment bar is open. Sending, closing or onStop
     * sets it back.
     */
    private var commentClickView: ImageView? = null
    /**
     * The panel is built on the first tap of the AI icon and reused after that. onResume forwards
     * resume events to it, and its shown state decides whether onStop closes the comment bar.
     */
    var aiInputPanel: AiInputPanel? = null
    /**
     * This value is applied to h0 only in initView, so setBottomPadding has to be called before
     * the view is created for it to take effect.
     */
    private var bottomPadding = 0
    /**
     * onShowComment sets this to true. The next positive keyboard height consumes it, and only
     * that call takes the animated path in onSoftInputHeightChange.
     */
    private var clickShowSoftInput = false
    private var guideBubbleCountdownStarted = false
    /**
     * This flag lets the blurred-answer exposure event go out at most once for each fragment
     * instance, however many times setAnswerTwoOrBlur runs.
     */
    private var isBlurAnswerDisplayPointSent = false

    /** 已经向服务端上报过模糊照片的曝光事件。 */
    private var isBlurPhotoDisplayPointSent = false

    companion object {
        /**
         * This is 204 dp converted to pixels. Like the widths below, it is computed once, when the
         * companion object is first used.
         */
        val imageDefaultHeight = UiUtils.dp2px(GalnoToApplication.getInstance(), 204f)
        private val RESULT_LIKE_PLACE = "result_like_place"
        private const val VERIFY_NAME = "verify_name"
        //模糊照片固定尺寸，宽度类似软件宽度减屏幕边距,高度等比例计算
        //idea尺寸 351*195
        val imageDefaultWidth = UiUtils.getDisplayWidth(GalnoToApplication.getInstance()) - 30.dp()

        /**
         * The blurred photo keeps the 351:195 ratio at full width. For example, a 1080 px display
         * at density 3 gives a width of 1080 - 90 = 990, and 990 / 351 * 195 = 550.0 px, which
         * bindPhoto truncates to 550.
         */
        val imageBlurHeight = imageDefaultWidth.div(351f).times(195f)
        /**
         * The factory writes each value under a fixed argument key. soul_test_data and
         * message_canceled_status are written only when they are non-null, so a missing key is
         * different from any stored value. ban_comment_string is written even when it is null.
         */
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
            profileBean.previewPrivaTra?.let {
                bundle.putParcelable("soul_test_data", it)
            }
            bundle.putBoolean("message_flash", isFromFlash)
            canceledStatus?.let {
                bundle.putInt("message_canceled_status", it)
            }
            bundle.putParcelable("post_detail_match_timeout_info", matchTimeoutInfo)
            bundle.putBoolean("flash_liked", isFlashLiked)
            bundle.putString("ban_comment_string", banCommentString)
            bundle.putBoolean("hide_share", hideShare)
            bundle.putBoolean("hide_match_time", hideMatchTime)
            bundle.putBoolean("show_love_test_invite", showPelreVoInvite)
            bundle.putBoolean("allow_profile_comment", allowProfileComment)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so the presenter can only be created
     * once the fragment has an activity.
     */
    override fun generatePresenter(): ChatPreviewInfoPresenter {
        return ChatPreviewInfoPresenter(requireActivity(),this,this)
    }

    override fun generateViewBinding(container: ViewGroup?): ChatPreviewInfoBinding {
        return ChatPreviewInfoBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Binds one photo slot from the index position of photoList. An empty or missing URL hides the
     * slot. At position 2, when isNeedBlurPhoto allows it, a blurred, fixed-size image is shown
     * with an upload prompt. Every other case loads the normal preview, the photo prompt and a
     * live photo when livePhotos has a URL at that index. The comment icon appears only on
     * unblurred photos that the comment entry allows.
     */
    private fun bindPhoto(
        gender: Int,
        photoList: List<String>?, photoPrompts: List<String>?,
        livePhotos:List<String>?,
        imageView: LiveLabeledImageView?,
        livePhotoView:LivePhotoView?,
        commentIcon: ImageView?,
        shadow: View?,
        flPhotoPrompt: ConstraintLayout?,
        tvPhotoPrompt: TextView?, position: Int)
    {
        // A position counts as empty when the list is null, too short or holds an empty string at
        // that index. For example, with a list of size 3 and position 3, 3 < 4, so the slot is
        // hidden.
        if (photoList == null || photoList.size < position + 1 || photoList[position].isEmpty()) {
            goneViews(imageView,commentIcon,shadow,flPhotoPrompt)
            // The blur tip, action and mask exist only for position 2, so an empty second slot
            // must hide them as well.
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
                    // The layout size is fixed to the blur size, so the blurred image fills a
                    // known frame whatever the source photo's size is.
                    imageView?.layoutParams?.width = imageDefaultWidth
                    imageView?.layoutParams?.height = imageBlurHeight.toInt()
                    //打印位点：模糊照片曝光
                    postBlurPhotoDisplayPoint()
                    visibleViews(getBinding()?.tvBlurPhotoTip,getBinding()?.tvBlurPhotoAction,getBinding()?.blurPhotoMask)
                    registerViewClickNoQuickDoubleClick(getBinding()?.tvBlurPhotoAction)
                    getBinding()?.tvBlurPhotoAction?.setOnTouchListener(ClickFeedbackTouchListener())
                    // The prompt text depends on the viewer's own photo count: exactly one photo
                    // picks up_two_pictures2, and any other count, including null, picks
                    // up_two_pictures3. Both strings are formatted with the other user's gender
                    // text.
                    val photos = AccountRuntimeServices.myProfileStore.get().user.photo
                    val upPromptResid = if (photos != null && photos.size == 1) {
                        R.string.up_two_pictures2
                    } else {
                        R.string.up_two_pictures3
                    }
                    getBinding()?.tvBlurPhotoTip?.text = GalnoToApplication.getInstance().getString(upPromptResid,StringUtils.getGenderText(gender))
                    flPhotoPrompt.gone()
                }else{
                    imageView?.setIsLivePhoto(!livePhotos?.get(position).isNullOrEmpty())
                    //非模糊处理,展示照片内容
                    ImageLoader.urlCreate(photoUrl, context,imageView)?.loadPreviewPhotoRetry(null,imageDefaultWidth,imageDefaultHeight)
                    // An unblurred second slot hides the blur overlay, which an earlier bind may
                    // have shown, for example before onEditInfo runs.
                    goneViews(getBinding()?.tvBlurPhotoTip,getBinding()?.tvBlurPhotoAction, getBinding()?.blurPhotoMask)
                    ProfileUtils.getPhotoPrompt(photoPrompts, flPhotoPrompt, tvPhotoPrompt, position)
                    if (!livePhotos?.get(position).isNullOrEmpty()){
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
            // Both branches end with the image visible. Only the icon and shadow differ.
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

    /**
     * Sets up the live player with zoom resize and a 16 dp corner radius, and makes it visible.
     * The URL passed in is the live-photo entry for the same index as the still photo.
     */
    private fun bindLivePhoto(url :String,livePhotoView: LivePhotoView?){
        livePhotoView.visible()
        livePhotoView?.setResizeModeZoom()
        livePhotoView?.setRadius(16.dpf())
        livePhotoView?.setSource(url)
        // A manual tap removes the view from autoPlayLivePhotos before it plays, so a later scroll
        // stop will not start it a second time.
        livePhotoView?.setOnClickListener(
            SlowClickListener {
                //只有手动点击才移除自动播放逻辑
                autoPlayLivePhotos.remove(livePhotoView)
                playLivePhoto(livePhotoView)
            }
        )
    }

    /**
     * initData fills this list with the five livePhoto views. A view leaves the list after its
     * first automatic play or after a manual tap, so each view starts on its own at most once.
     */
    private val autoPlayLivePhotos = mutableListOf<LivePhotoView>()

    /**
     * Walks the pending views with an explicit iterator so that a played view can be removed
     * during the loop. The visible frame is the binding root, so a view that is only partly inside
     * it stays in the list for the next scroll stop.
     */
    private fun checkAndPlayLivePhoto() {
        getBinding()?.root?.let { scrollView ->
            val iterator = autoPlayLivePhotos.iterator()
            while (iterator.hasNext()) {
                val livePhotoView = iterator.next()
                // 检查 View 是否可见且完全在 ScrollView 可视区域内
                if (livePhotoView.isVisible() && isViewCompletelyInside(livePhotoView, scrollView)) {
                    // 播放 Live Photo
                    playLivePhoto(livePhotoView)
                    // 播放后移除，避免重复触发
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Formats the hint resource with the other user's gender text. previewGender falls back to 1
     * when the presenter or its bean is missing.
     */
    private fun commentHint(hintId: Int): String {
        return String.format(
            getAppString(hintId),
            StringUtils.getGenderText(presenter?.profileBean?.previewGender ?: 1)
        )
    }

    /**
     * Drafts are read from the presenter's model, cast to ChatPreviewInfoModel. The key is the
     * section title that onShowComment passes in, such as the question text, not the draft-cache
     * key.
     */
    private fun commentDraft(moduleId:String?): String? {
        return (presenter?.model as ChatPreviewInfoModel?)?.getCacheDraft(moduleId)
    }

    /**
     * 评论被禁止时提示原因并返回 true。
     */
    private fun handleBanCommentAndReturn(): Boolean {
        // A non-empty ban text is shown as a toast and makes the method return true, so the caller
        // skips opening the comment bar. A null or empty text returns false.
        presenter?.getBanComment()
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
        // This check runs only when the profileCommentRelax experiment is on. It then returns true
        // and shows login_again when the presenter says profile comments are not possible. With
        // the experiment off or missing, it always returns false.
        val abTestKit: ABTestKit? = GalnoToApplication.getAbTestKit()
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
        // Checks the fourteen comment shadows in their fixed order and returns the first one that
        // is visible. It returns null when none is visible or the binding is gone.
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
        ).firstOrNull { it?.isVisible() == true }
    }

    /**
     * The non-null assertions throw NullPointerException when the presenter or its profile bean is
     * missing, so only call this once the profile has loaded.
     */
    private fun generatePeerUserBean(): SessionUserBean {
        val bean = SessionUserBean()
        bean.avatar = presenter!!.profileBean!!.previewAvatar
        bean.name = presenter!!.profileBean!!.name
        bean.gender = presenter!!.profileBean!!.gender
        bean.uid = presenter!!.uid
        bean.faceState = presenter!!.profileBean!!.faceState
        return bean
    }

    /**
     * This handler is bound to the main looper, so the scroll-stop check always runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val scrollDelay = 200L

    /**
     * The same Runnable instance is posted each time, so removeCallbacks in onContentScrollChanged
     * can cancel the pending check.
     */
    private val checkStopRunnable = Runnable {
        onScrollStopped()
    }
    /**
     * maxSoftHeight keeps the largest keyboard height seen, minus the navigation bar, and sizes
     * the AI panel. lastSoftHeight lets repeated reports of the same height be ignored.
     */
    private var maxSoftHeight = 0
    private var lastSoftHeight = 0


    /**
     * onSoftInputHeightChange stores the adjusted height in lastSoftHeight, and this listener then
     * overwrites it with the raw height. The next duplicate check, and the one inside
     * onSoftInputHeightChange, therefore compare against the raw value.
     */
    private val onImeListener = object : OnImeListener {
        override fun onImeChange(height: Int) {
            if (lastSoftHeight == height) {
                return
            }
            onSoftInputHeightChange(height)
            lastSoftHeight = height
        }
    }

    // 实名认证返回后，若来源为 1 则继续跳转学历认证
    private fun onVerifyNameResult(result: ActivityResult) {
        // A result without the verify_name_from extra does nothing. A present extra with any value
        // other than 1 (the default read is 0) also does nothing. Only 1 starts the education step
        // with the viewer's current education and verification states.
        val data = result.data
        if (data != null && data.hasExtra("verify_name_from")) {
            val data1 = result.data
            if (data1 != null && data1.getIntExtra("verify_name_from", 0) == 1) {
                VerifyGate.jumpEducation(
                    requireActivity(),
                    AccountRuntimeServices.myProfileStore.get().user.education,
                    AccountRuntimeServices.myProfileStore.get().user.jobVeriStatus,
                    AccountRuntimeServices.myProfileStore.get().user.eduVeriStatus,
                    null
                )
            }
        }
    }

    // 滑动时重新计时，停止滑动 scrollDelay 后再检查实况照片
    private fun onContentScrollChanged(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Each scroll event cancels the pending check and posts a new one. For example, events at
        // 0, 50 and 120 ms lead to a single check at 320 ms.
        handler.removeCallbacks(checkStopRunnable)
        handler.postDelayed(checkStopRunnable, scrollDelay)
    }

    private fun onPelreVoResultClick(view: View) {
        // Opens the other user's result page with the same arguments as jumpToOtherPelreVoResult,
        // and does nothing while the profile bean is null.
        val profileBean = presenter?.profileBean
        if (profileBean != null) {
            OtherPelreVoResultActivity.start(profileBean.uid, profileBean.previewAvatar, profileBean.name, profileBean.gender, requireActivity())
        }
    }

    private fun onInvitePelreVoClick(view: View) {
        // A non-empty ban text from the model stops the invite and shows the formatted toast,
        // using gender 1 when the profile is missing.
        val banComment: CharSequence? = presenter?.model?.banComment
        if (!banComment.isNullOrEmpty()) {
            val gender = presenter?.profileBean?.gender ?: 1
            showToast(
                String.format(
                    "\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1\u540e\uff0c\u624d\u53ef\u4e0e%s\u8fdb\u884c\u4e92\u52a8",
                    StringUtils.getGenderText(gender)
                )
            )
            return
        }
        val presenter1 = presenter
        // Users who are not permanent friends, and the case of a missing presenter, need a match
        // time that is still available. Without one, the invite stops with a toast.
        if (presenter1 == null || !presenter1.isForeverFriend()) {
            val matchTimeoutInfo = presenter?.model?.matchTimeoutInfo
            if (matchTimeoutInfo == null || !matchTimeoutInfo.isMatchTimeAvailable) {
                showToast(2131822536)
                return
            }
        }
        val sid = presenter?.sid
        val uid = presenter?.profileBean?.uid
        if (sid != null && uid != null) {
            // The 24-hour check is keyed by the other user's uid. The time is recorded only after
            // the message has been sent, so an invite that fails an earlier check does not start
            // the 24-hour window.
            if (PelreVoInviteUtils.hasInvitedIn24Hours(uid)) {
                showToast(2131822085)
                return
            }
            StatisticsManager.getInstance().postSourceEvent(
                PointConstants.invite_valuetest_click,
                "\u70b9\u51fb\u5bf9\u65b9\u8d44\u6599\u9875<\u9080\u8bf7TA\u53bb\u6d4b\u8bd5>\u6309\u94ae"
            )
            GalnoToApplication.getInstance().trackManager?.send(
                ShsMessageBuildFactory.ShsMessagePelreVoFirstBuilder(sid, uid, 1, "invite")
            )
            PelreVoInviteUtils.recordInviteTime(uid)
            showToast(2131823956)
        }
    }

    private fun isNeedBlurPhoto(previewPhotoCount: Int): Boolean {
        // Blurring needs three things: the other user shows at least 4 photos, the viewer has
        // basic information and no pending info fill, and the viewer has at most one preview photo
        // of their own (null counts as 0). For example, 4 photos and a viewer with 1 photo gives
        // true, while 3 photos always gives false.
        var needBlur = false
        if (previewPhotoCount >= 4 && GalnoToApplication.getGalnoToData().hasBasicInformation()
            && !GalnoToApplication.getGalnoToData().needFillInfo()
        ) {
            val previewPhotoList = AccountRuntimeServices.myProfileStore.get().user.previewPhotoList
            if ((previewPhotoList?.size ?: 0) <= 1) {
                needBlur = true
            }
        }
        return needBlur
    }

    /**
     * Replays a decelerating drag that moves view's bottom edge to just above a keyboard of
     * softHeight. The drag is sent as motion events through chatPreviewInfoNestScrollListener. The
     * time argument is not read.
     */
    fun nestedScrollUserPostsToBottom(view: View, softHeight: Int, duration: Long, time: Int) {
        val loc = intArrayOf(0, 0)
        view.getLocationInWindow(loc)
        val userPostsEditLayoutY = loc[1] + view.height
        val rect = Rect()
        root?.getGlobalVisibleRect(rect)
        // The distance is the gap between where the bottom should be and where it is now. For
        // example, with a visible bottom of 2000, a keyboard of 800, a dimension of 100, a view
        // bottom of 1200 and 10 dp = 30 px, the result is 2000 - 800 - 100 - 1200 - 30 = -130.
        var scrollHeight = rect.bottom - softHeight - getAppDimen(2131166040).toInt() - userPostsEditLayoutY - 10.dp()
        // Gaps under 3 dp are ignored, so small layout shifts do not start a drag.
        if (abs(scrollHeight) < 3.dp()) {
            return
        }
        // A further 10 dp is added in the direction of travel, so the -130 from the example above
        // becomes -160.
        if (scrollHeight > 0) {
            scrollHeight += 10.dp()
        } else if (scrollHeight < 0) {
            scrollHeight -= 10.dp()
        }
        // The fake finger starts 50 dp above the view's bottom but never above 150 dp. With the
        // example's 1200 and density 3, it starts at max(1050, 450) = 1050 and ends at 890.
        val nestStartY = max(userPostsEditLayoutY - 50.dpf(), 150.dpf())
        val nestEndY = nestStartY + scrollHeight
        val valueAnimator = ValueAnimator.ofFloat(nestStartY, nestEndY)
        // All events share one down time so the receiver treats them as a single gesture. The x
        // value is the middle of the root width.
        val downTime = SystemClock.uptimeMillis()
        // 以模拟的滑动事件驱动外层嵌套滚动
        valueAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            val eventTime = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, root!!.width / 2.0f, animatedValue, 0)
            chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
            event.recycle()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, root!!.width / 2.0f, nestStartY, 0)
                chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
                event.recycle()
            }

            override fun onAnimationEnd(animation: Animator) {
                // The UP event is placed at the exact end value, whatever the interpolator
                // produced in its last update.
                val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, root!!.width / 2.0f, nestStartY + scrollHeight, 0)
                chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
                event.recycle()
            }
        })
        valueAnimator.setInterpolator(DecelerateInterpolator())
        valueAnimator.setDuration(duration).start()
    }

    fun jumpToOtherPelreVoResult() {
        val profileBean = presenter?.profileBean
        if (profileBean != null) {
            OtherPelreVoResultActivity.start(profileBean.uid, profileBean.previewAvatar, profileBean.name, profileBean.gender, requireActivity())
        }
    }
    /**
     * Inflates the MBTI stub on the first call and only shows the root on later calls. If the
     * binding is still null, the first call does nothing more. The second argument to updateMbti
     * is true when the viewer has an MBTI result of their own.
     */
    private fun mbtiShow(mbti: IntArray) {
        if (chatPreviewLayoutSoulMbtiTestBinding == null) {
            if (binding != null) {
                chatPreviewLayoutSoulMbtiTestBinding = ChatPreviewLayoutSoulMbtiTestBinding.bind(binding!!.soulMbtiStub.inflate())
            }
        } else {
            chatPreviewLayoutSoulMbtiTestBinding!!.root.visible()
        }
        if (chatPreviewLayoutSoulMbtiTestBinding != null && chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout != null) {
            chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout!!.updateMbti(
                mbti,
                AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.mbti != null
            )
        }
        if (chatPreviewLayoutSoulMbtiTestBinding != null && chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout != null) {
            chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout!!.hideTitle()
        }
    }

    /**
     * A scroll pause of scrollDelay leads here, and the only thing done is the live-photo autoplay
     * check.
     */
    private fun onScrollStopped() {
        checkAndPlayLivePhoto()
    }

    /**
     * Compares only vertical edges in screen coordinates, so horizontal clipping is ignored. For
     * example, an outer view from 200 to 2000 and an inner view from 1500 to 2100 gives false,
     * because 2100 > 2000.
     */
    private fun isViewCompletelyInside(innerView: View, outerView: View): Boolean {
        val innerLocation = IntArray(2)
        innerView.getLocationOnScreen(innerLocation)
        val innerTop = innerLocation[1]
        val innerBottom = innerTop + innerView.height

        val outerLocation = IntArray(2)
        outerView.getLocationOnScreen(outerLocation)
        val outerTop = outerLocation[1]
        val outerBottom = outerTop + outerView.height

        return innerTop >= outerTop && innerBottom <= outerBottom
    }

    /**
     * Opens the shared comment bar for one section. currentPart is the section title used to look
     * up the draft. currentDraftCache is the key stored in currentProfilePart, such as "daily" or
     * "photo:abc.jpg". clickItem is the view that the keyboard alignment follows, and clickView is
     * the icon switched to the liked drawable.
     */
    private fun onShowComment(
        clickItem: View?,
        clickView: ImageView?,
        currentPart: String?,
        currentDraftCache: String?
    ) {
        currentProfilePart = currentDraftCache

        // The draft is read before the bar is bound, so a draft that a previous close saved for
        // this title is restored by the setText further down.
        val tempEditContent = commentDraft(currentPart)
        // The bar is first looked up as an existing view in the activity, and the stub is inflated
        // only when that view is missing. All listeners below are attached only during this first
        // bind, so later calls reuse them.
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
                // Input is limited by EmojiLengthFilter(60). The send label turns to the active
                // color when there is any text and back to the grey color when the field is empty.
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
                // Sending stops silently when the session was removed or comments are blocked, and
                // it also stops when the text is blank. Otherwise the draft cache is cleared
                // before the trimmed text is sent.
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
                presenter!!.removeCurrentDraftCache()
                presenter!!.sendComment(commentInputBinding?.etCommentInput?.text.toString().trim())
                // After sending, the keyboard and bar close, the icon resets, a confirmation toast
                // shows, the padding on contentContainer is cleared and the presenter's comment
                // target is reset to nulls.
                commentInputBinding?.etCommentInput?.hideSoftInput(activity)
                showCommentInputView(false)
                commentClickView?.setImageResource(R.drawable.ic_profile_like)
                showCenterToast(activity, R.drawable.vector_popup_ok_new, getAppString(R.string.sent))
                binding?.contentContainer?.setPadding(0, 0, 0, 0)
                presenter!!.updateCommentInfo(null, null, null, null)
            })
            // Closing saves the current text with cacheCurrentDraft, so reopening the same section
            // restores it. This runs only while the bar is visible.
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

            // The AI tip and icon exist only under the profileCommentAi experiment, and their
            // click handler is attached only once, during the first bind.
            if (GalnoToApplication.getAbTestKit()?.profileCommentAi == true) {
                visibleViews(commentInputBinding?.commentAiTip, commentInputBinding?.ivCommentAi)
                commentInputBinding?.ivCommentAi?.setOnClickListener(SlowClickListener {
                    if (aiInputPanel == null) {
                        // The free and helper counts come from the AI suggest cache at the moment
                        // the panel is built. The page tag is empty when the activity is not a
                        // BaseActivityWrapper.
                        val freeNum = RunCacheServices.aiSuggestCache.aiFreeNum
                        val aiHelperNum = RunCacheServices.aiSuggestCache.aiHelperNum

                        val tag = if (activity is BaseActivityWrapper<*>) {
                            (activity as BaseActivityWrapper<*>).pageTag
                        } else ""

                        aiInputPanel = AiInputPanel(
                            freeNum,
                            aiHelperNum,
                            true,
                            tag,
                            requireActivity(),
                            activity as IView,
                            ChatPreviewAiInputListener(this)
                        )
                    }
                    // With the panel already open, the tap brings the keyboard back, and the next
                    // height event hides the panel again. With the panel closed, a cancelled
                    // session stops the tap; otherwise the panel opens and the keyboard is hidden.
                    if (aiInputPanel?.isShown() == true) {
                        commentInputBinding?.etCommentInput?.showSoftInput(activity)
                    } else if (aiInputPanel?.isShown() == false) {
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
        // This check runs on every call, so the AI views are hidden whenever the experiment is
        // off, even for a bar bound in an earlier call.
        if (GalnoToApplication.getAbTestKit()?.profileCommentAi != true) {
            goneViews(commentInputBinding?.ivCommentAi, commentInputBinding?.commentAiTip)
        }
        // Under the relaxed-comment experiment, the hint includes the other user's gender text.
        // Otherwise a fixed hint is used.
        if (GalnoToApplication.getAbTestKit()?.profileCommentRelax == true) {
            commentInputBinding?.etCommentInput?.hint = String.format(
                getAppString(R.string.comment_hint_tip2),
                StringUtils.getGenderText(presenter?.profileBean?.previewGender ?: 1)
            )
        } else {
            commentInputBinding?.etCommentInput?.hint =
                getAppString(R.string.chat_preview_input_tips)
        }

        // Restores this title's draft and puts the cursor after it. A null draft leaves the field
        // empty.
        commentInputBinding?.etCommentInput?.setText(tempEditContent)
        commentInputBinding?.etCommentInput?.moveToLast()
        showCommentInputView(true)
        commentItemView = clickItem
        commentClickView = clickView
        // The flag is set before the keyboard is requested, so the first height event that follows
        // uses the 120 ms grow animation.
        clickShowSoftInput = true
        commentInputBinding?.etCommentInput?.showSoftInput(activity)
        clickView?.setImageResource(R.drawable.ic_profile_liked)
    }
    
    /**
     * Resizes the comment bar to follow the keyboard. A positive height grows the bar, with an
     * animation the first time after opening, and realigns the section. Zero or less shrinks the
     * bar back to 0 and clears the scroll padding.
     */
    private  fun onSoftInputHeightChange(softHeight: Int) {
        // The navigation bar height, never less than 0, is taken off first. For example, a raw 900
        // with a 120 bar becomes 780, and a raw 120 with the same bar becomes 0, which counts as
        // the keyboard being hidden.
        val _softHeight = softHeight - navigationBarHeight().coerceAtLeast(0)
        if (_softHeight > 0) {
            // While the bar is hidden, a rising keyboard only updates lastSoftHeight and does not
            // touch maxSoftHeight.
            if (commentInputBinding?.root == null || !commentInputBinding!!.root.isVisible()) {
                lastSoftHeight = _softHeight
                return
            }
            // The keyboard and the AI panel share the space under the bar, so a keyboard that
            // appears closes the panel.
            if (GalnoToApplication.getAbTestKit()?.profileCommentAi == true) {
                showProfileCommentAiView(false)
            }
            if (_softHeight > maxSoftHeight) {
                maxSoftHeight = _softHeight
            }
            if (commentItemView == null) return
            if (clickShowSoftInput) {
                clickShowSoftInput = false                       // ⭐ 只跑一次
                // The bar grows from 0 to the keyboard height over 120 ms. When the animation
                // starts, the scroll view gets bottom padding of the keyboard height plus base_20,
                // and a 300 ms realign of commentItemView follows.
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
                            binding!!.scrollView.setPadding(0, 0, 0, _softHeight + getAppDimen(R.dimen.base_20).toInt())
                            nestedScrollUserPostsToBottom(commentItemView!!, _softHeight, 300,0)
                        }
                    }
                })
                animator.start()
            } else {
                // Later heights are set at once. A realign over 100 ms runs only when the new
                // height differs from lastSoftHeight, so a repeat of the same height does not
                // start a drag.
                val commentInputLinearLayout = commentInputBinding?.commentInputLinearLayout
                commentInputLinearLayout?.layoutParams?.height = _softHeight
                commentInputBinding?.commentInputLinearLayout?.requestLayout()
                if (lastSoftHeight != _softHeight) {
                    nestedScrollUserPostsToBottom(commentItemView!!, _softHeight,100,0)
                }
            }
        }else{
            binding?.scrollView?.setPadding(0,0,0,0)
            // The bar shrinks over 120 ms from its current measured height to 0. If it already has
            // no height, nothing is animated.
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
     * Keeps only the text after the last slash. For example, "dir/abc.jpg" gives "photo:abc.jpg",
     * while "dir/" and null both give null.
     */
    private fun photoPathToProfilePart(path: String?): String? {
        val fileName = path
            ?.substringAfterLast('/')
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        return "photo:$fileName"
    }

    /**
     * Finds the hint and message views that belong to one of the five live-photo slots, keeping
     * only those that are visible at call time. They are made invisible by the first callback
     * given to startPlayback and visible again by the second. A view outside the five slots plays
     * with no overlay change.
     */
    private fun playLivePhoto(livePhoto: LivePhotoView?) {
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
        livePhoto?.startPlayback(
            {
                invisibleViews(livePhotoHint, photoMessage)
            },
            {
                visibleViews(livePhotoHint, photoMessage)
            }
        )
    }

    /**
     * Sends the blurred-answer exposure event once. Later calls return at once because the flag
     * stays set.
     */
    private fun postBlurAnswerDisplayPoint() {
        if (!isBlurAnswerDisplayPointSent) {
            isBlurAnswerDisplayPointSent = true
            StatisticsManager.getInstance()
                .postEvent(PointConstants.update_info_otherPage_question)
        }
    }

    /**
     * Sends the blurred-photo exposure event once, guarded like the answer event above.
     */
    private fun postBlurPhotoDisplayPoint() {
        if (!isBlurPhotoDisplayPointSent) {
            isBlurPhotoDisplayPointSent = true
            StatisticsManager.getInstance()
                .postEvent(PointConstants.update_info_otherPage_photo)
        }
    }
    /**
     * While locationIcon is visible, the distance text stays hidden. Otherwise the text is hidden
     * for an empty distance and shows the distance after the "距你" prefix.
     */
    private fun refreshLocationDistance(userProfile: OtherProfileBean?) {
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

    /**
     * For posOption 0, showing the location needs both the permission and the presenter's location
     * setting, and if either is missing the hint appears instead. Any other posOption shows the
     * location directly.
     */
    private fun refreshRealLocation() {
        val myProfileBean: MyProfileBean = AccountRuntimeServices.myProfileStore.get()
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
     * Shows the second question either blurred or in full. The blur is used when the viewer has
     * basic info and no pending fill, has no questions of their own, and the other user has at
     * least two. The gender text is "她" for 1 and "他" for anything else.
     */
    private fun setAnswerTwoOrBlur(
        gender: Int,
        questList: List<UserQuestBean>?
    ) {
        var answer2: UserQuestBean? = questList.getValueOrNull(1)
        val hasBasicInformation: Boolean =  GalnoToApplication.getGalnoToData().hasBasicInformation()
        if(hasBasicInformation && !GalnoToApplication.getGalnoToData().needFillInfo()){
            var myProfileBean: MyProfileBean?= AccountRuntimeServices.myProfileStore.get()
            if((myProfileBean?.user?.quest == null || myProfileBean?.user?.quest!!.isEmpty())
                && questList != null && questList.size >= 2){
                // In the blur branch, the question text still shows while the answer, the comment
                // mark and the side view are hidden. A tap on zhanweiFl is routed to onClick, and
                // the early return skips the normal branch.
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
        // With no second question, the whole card is hidden. Otherwise the answer shows, the blur
        // views are hidden, and the comment mark follows shouldShowProfileCommentEntry.
        if (answer2 == null) {
            binding?.cardView2.gone()
        } else {
            binding?.cardView2.visible()
            binding?.question2?.text = answer2.question
            binding?.answer2?.text = answer2.answer
            visibleViews(binding?.answer2)
            goneViews(binding?.blurImage2,binding?.blurText2,binding?.zhanweiFl)
            if (shouldShowProfileCommentEntry()) {
                visibleViews(binding?.questionAnswerMark,binding?.cebianView)
                registerViewClickNoQuickDoubleClick(binding?.questionAnswerMark)
            } else {
                goneViews(binding?.questionAnswerMark,binding?.cebianView)
            }
        }
    }

    /**
     * Builds the preview section of the other user's profile: bubbles, answers, comments,
     * photos and marriage details.
     */
    private fun setView(userProfile: OtherProfileBean) {
        // The banner is updated first, so it is set even when the cancelled-account branch below
        // returns early.
        updatePelreVoBanner(userProfile.previewPelreVoBanner)

        val infoList = ArrayList<UserPreviewBubbleUiModel>()
        // A height of 0 is treated as unset, so no height bubble is added. The constellation
        // bubble is always added, even with a null value.
        if (userProfile.previewHeight != 0) {
            infoList.add(UserPreviewBubbleUiModel("身高", "${userProfile.previewHeight}cm", R.drawable.ic_preview_bubble_height, false))
        }
        infoList.add(UserPreviewBubbleUiModel("星座", userProfile.previewConstellation, R.drawable.ic_preview_bubble_constellation, false))
        // Only the last element of the region list is shown, for example ["A","B"] gives "家乡·B".
        val previewRegion = userProfile.previewRegion
        if (!previewRegion.isNullOrEmpty()) {
            infoList.add(
                UserPreviewBubbleUiModel(
                    "家乡",
                    "家乡·${userProfile.previewRegion!![userProfile.previewRegion!!.size - 1]}",
                    R.drawable.ic_preview_bubble_hometown,
                    false,
                ),
            )
        }
        val previewRelationship = userProfile.previewRelationship
        // Values 1 to 5 map to OPTIONS[value - 1], and anything else, including null, adds no
        // bubble. The same one-based mapping is used below for meetPrefer, with values 1 to 4.
        if (IntRange(1, 5).contains(previewRelationship)) {
            val relationShow = LocalString.Relationship.OPTIONS[userProfile.previewRelationship!! - 1]
            infoList.add(UserPreviewBubbleUiModel("relationship", relationShow, R.drawable.ic_preview_bubble_relation_status, false))
        }

        // The aim is a bit mask: lowest bit, second bit and third bit each add one purpose
        val builder = StringBuilder("目的·")
        // For example, an aim of 5 gives "101", so the lowest and third bits add two purposes
        // joined by "/". An aim of 2 gives "10", which adds only the second purpose. An aim of 0
        // gives "0", which leaves the builder at its prefix, so no bubble is added.
        val aim = Integer.toBinaryString(userProfile.previewAim)
        aim.substring(aim.length - 1).takeIf { it == "1" }?.let {
            builder.append("脱单")
        }
        if (aim.length > 1) {
            aim.substring(aim.length - 2, aim.length - 1).takeIf { it == "1" }?.let {
                if (builder.toString() != "目的·") {
                    builder.append("/")
                }
                builder.append("认识新朋友")
            }
        }
        if (aim.length > 2) {
            aim.substring(aim.length - 3, aim.length - 2).takeIf { it == "1" }?.let {
                if (builder.toString() != "目的·") {
                    builder.append("/")
                }
                builder.append("拓展人脉")
            }
        }
        if (builder.toString() != "目的·") {
            infoList.add(UserPreviewBubbleUiModel("use", builder.toString(), R.drawable.ic_preview_bubble_aim, false))
        }

        val meetPrefer = userProfile.meetPrefer
        if (IntRange(1, 4).contains(meetPrefer)) {
            val meetShow = LocalString.MEET.OPTIONS[userProfile.meetPrefer!! - 1]
            infoList.add(UserPreviewBubbleUiModel("meet", meetShow, R.drawable.ic_preview_bubble_meet, false))
        }

        // The identification bubble is added only when the helper returns a text resource. It and
        // the social bubble are built with true as the last argument, unlike the other bubbles.
        IdentificationDisplayHelper.resolveIdentificationBubbleTextRes(userProfile)?.let { textRes ->
            infoList.add(
                UserPreviewBubbleUiModel(
                    "identification",
                    com.zendator.galnoto.tools.ext.getString(textRes),
                    R.drawable.ic_preview_bubble_identification,
                    true,
                ),
            )
        }
        // Social entries are joined with "/", so ["a","b","c"] gives "a/b/c". An empty or null
        // list adds nothing.
        userProfile.previewSocialInfos?.takeIf { it.isNotEmpty() }?.also {
            val socialBuilder = StringBuilder(it[0])
            if (it.size > 1) {
                for (i in 1 until it.size) {
                    socialBuilder.append("/").append(it[i])
                }
            }
            infoList.add(UserPreviewBubbleUiModel("social", socialBuilder.toString(), R.drawable.ic_preview_bubble_social, true))
        }

        // Basic info bubbles are drawn with Compose
        binding?.composeView?.setContent { ChatPreviewBubbleFlowContent(infoList, this, userProfile)() }

        // Statuses -1 and -2 hide every child of bubbleContainer except bubbleFixedView, fill
        // genderHintText, and return before any later section is bound.
        if (presenter?.getCancelledStatus() == -1 || presenter?.getCancelledStatus() == -2) {
            // Cancelled account: hide everything except the fixed bubble and show the gender hint
            val titleObservers = ArrayList<View?>()
            titleObservers.add(binding?.bubbleFixedView)

            var i = 0
            val size = binding?.bubbleContainer?.childCount ?: 0
            while (i < size) {
                val rootView = binding?.bubbleContainer?.getChildAt(i)
                if (rootView != null && !titleObservers.contains(rootView)) {
                    rootView.gone()
                }
                // The gender hint uses member_gender_hint for -2 and common_gender_hint for -1.
                // previewGender 0 picks "他" and any other value picks "她".
                if (rootView != null && rootView == binding?.genderHintText) {
                    binding?.genderHintText.visible()
                    binding?.genderHintText?.text = if (presenter?.getCancelledStatus() == -2) {
                        com.zendator.galnoto.tools.ext.getString(
                            R.string.member_gender_hint,
                            if (userProfile.previewGender == 0) "他" else "她",
                        )
                    } else {
                        com.zendator.galnoto.tools.ext.getString(
                            R.string.common_gender_hint,
                            if (userProfile.previewGender == 0) "他" else "她",
                        )
                    }
                }
                i++
            }
            return
        }

        // Each info bubble pairs an icon with display text. Income uses OPTIONS[value] directly,
        // while child uses OPTIONS_SHOW[value - 1]. For both, values of 0 or less are skipped.
        val tempList = ArrayList<Pair<Int, String>>()
        userProfile.income?.toInt()?.takeIf { it > 0 }?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_income, "年收入" + LocalString.Income.OPTIONS[it]))
        }
        userProfile.house?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_house, it))
        }
        userProfile.ownCar?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_car, if (it) "有车产" else "暂无车产"))
        }
        userProfile.child?.toInt()?.takeIf { it > 0 }?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_child, LocalString.AboutChild.OPTIONS_SHOW[it - 1]))
        }
        // Fitness, alcohol and smoking look up their label by the pair's first value. A value
        // inside the range with no matching entry still adds a bubble, but with empty text.
        if (IntRange(1, 3).contains(userProfile.previewFitness)) {
            val temp = LocalString.Fitness.PREVIEW.find {
                it.first == userProfile.previewFitness!!
            }?.second ?: ""
            tempList.add(Pair(R.drawable.ic_preview_bubble_fitness, temp))
        }
        if (IntRange(1, 5).contains(userProfile.previewAlcohol)) {
            val temp = LocalString.Alcohol.PREVIEW_260.find {
                it.first == userProfile.previewAlcohol!!
            }?.second ?: ""
            tempList.add(Pair(R.drawable.ic_preview_bubble_alcohol, temp))
        }
        if (IntRange(1, 4).contains(userProfile.previewCigarette)) {
            val temp = LocalString.Cigarette.PREVIEW_260.find {
                it.first == userProfile.previewCigarette!!
            }?.second ?: ""
            tempList.add(Pair(R.drawable.ic_preview_bubble_smoke, temp))
        }

        // The container is shown only when at least one info bubble was built.
        if (tempList.size > 0) {
            binding?.infoBubbleContainer?.visible()
            binding?.infoBubbleList?.setItems(tempList, null)
        } else {
            binding?.infoBubbleContainer?.gone()
        }

        binding?.answerOneText?.text = userProfile.previewAnswer.getValueOrNull(0)
        binding?.answerTwoText?.text = userProfile.previewAnswer.getValueOrNull(1)
        binding?.answerThreeText?.text = userProfile.previewAnswer.getValueOrNull(2)
        // The comment icon for the first answer group appears only when the first answer view is
        // visible and commenting is allowed. The fourth-answer group below uses the same rule.
        if (binding?.answerOneText.isVisible() && shouldShowProfileCommentEntry()) {
            visibleViews(binding?.answerOneIcon, binding?.answerOneIconGroup)
            registerViewClickNoQuickDoubleClick(binding?.answerOneIcon)
        } else {
            goneViews(binding?.answerOneIcon, binding?.answerOneIconGroup)
        }
        binding?.answerFourText?.text = userProfile.previewAnswer.getValueOrNull(3)
        binding?.answerFiveText?.text = userProfile.previewAnswer.getValueOrNull(4)
        binding?.answerSixText?.text = userProfile.previewAnswer.getValueOrNull(5)
        if (binding?.answerFourText.isVisible() && shouldShowProfileCommentEntry()) {
            visibleViews(binding?.answerFourIcon, binding?.answerFourIconGroup)
            registerViewClickNoQuickDoubleClick(binding?.answerFourIcon)
        } else {
            goneViews(binding?.answerFourIcon, binding?.answerFourIconGroup)
        }
        // The first and third questions are bound here with their own icons. The second goes
        // through setAnswerTwoOrBlur, because it may be blurred.
        val quest0 = userProfile.previewQuestList.getValueOrNull(0)
        binding?.quest0Question?.text = quest0?.question
        binding?.quest0Answer?.text = quest0?.answer
        if (quest0 != null && shouldShowProfileCommentEntry()) {
            visibleViews(binding?.quest0Icon, binding?.quest0IconGroup)
            registerViewClickNoQuickDoubleClick(binding?.quest0Icon)
        } else {
            goneViews(binding?.quest0Icon, binding?.quest0IconGroup)
        }
        setAnswerTwoOrBlur(userProfile.previewGender, userProfile.previewQuestList)
        val quest2 = userProfile.previewQuestList.getValueOrNull(2)
        binding?.quest2Question?.text = quest2?.question
        binding?.quest2Answer?.text = quest2?.answer
        if (quest2 != null && shouldShowProfileCommentEntry()) {
            visibleViews(binding?.quest2Icon, binding?.quest2IconGroup)
            registerViewClickNoQuickDoubleClick(binding?.quest2Icon)
        } else {
            goneViews(binding?.quest2Icon, binding?.quest2IconGroup)
        }

        if (userProfile.previewCommentList?.isNotEmpty() == true) {
            if (activity != null) {
                binding?.commentEntryText?.text =
                    SpannableStringUtils.parseAnnotationStr(requireActivity(), R.string.comment_valia_more)
            }
            // When there is no comment at that index, the chain yields null and that card is
            // hidden.
            if (userProfile.previewCommentList?.getOrNull(0)
                    ?.let { binding?.comment1?.setComment(it) } == null
            ) {
                binding?.comment1.gone()
            }
            if (userProfile.previewCommentList?.getOrNull(1)
                    ?.let { binding?.comment2?.setComment(it) } == null
            ) {
                binding?.comment2.gone()
            }
            if (userProfile.previewCommentList?.getOrNull(2)
                    ?.let { binding?.comment3?.setComment(it) } == null
            ) {
                binding?.comment3.gone()
            }

            registerViewClickNoQuickDoubleClick(binding?.commentEntryText)
            binding?.commentEntryText?.setOnTouchListener(ClickFeedbackTouchListener())

            // The invite text and hint depend on the viewer's own comment count, not the other
            // user's. Fewer than 3 shows them, and 3 or more makes them invisible, which keeps
            // their layout space.
            val commentSize = AccountRuntimeServices.myProfileStore.get().user.previewCommentList?.size ?: 0
            if (commentSize < 3) {
                binding?.commentEntryText.visible()
                binding?.commentEntryHint.visible()
            } else {
                binding?.commentEntryText.invisible()
                binding?.commentEntryHint.invisible()
            }

            if (shouldShowProfileCommentEntry()) {
                visibleViews(binding?.commentEntryCard, binding?.commentEntryButton)
                registerViewClickNoQuickDoubleClick(binding?.commentEntryButton)
            } else {
                goneViews(binding?.commentEntryCard, binding?.commentEntryButton)
            }
        } else {
            // With no comments, only commentPlaceholder is hidden, and the entry card and button
            // keep the state the layout gave them.
            binding?.commentPlaceholder.gone()
        }

        // The chat entry needs a non-empty session id, a non-flash source and a viewer without
        // black privilege. Nothing here hides it when those fail.
        if (!presenter!!.sid.isNullOrEmpty() && !presenter!!.isFromFlash() && !AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()
        ) {
            binding?.chatEntryContainer.visible()
            registerViewClickNoQuickDoubleClick(binding?.chatEntryButton)
        }

        // An empty or null position shows "未知".
        if (userProfile.previewPosition.isNullOrEmpty()) {
            binding?.positionText?.text = "未知"
        } else {
            binding?.positionText?.text = userProfile.previewPosition
        }
        refreshLocationDistance(userProfile)

        // Photo slots 1 to 5 read list indices 1 to 5, so index 0 is never bound here. Slot 2 is
        // the only one that can be blurred.
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled1,
            binding?.livePhoto1,
            binding?.ivCommentPhoto1,
            binding?.photoCard1,
            binding?.photoLayout1,
            binding?.photoLabel1,
            1,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled2,
            binding?.livePhoto2,
            binding?.ivCommentPhoto2,
            binding?.photoCard2,
            binding?.photoLayout2,
            binding?.photoLabel2,
            2,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled3,
            binding?.livePhoto3,
            binding?.ivCommentPhoto3,
            binding?.photoCard3,
            binding?.photoLayout3,
            binding?.photoLabel3,
            3,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled4,
            binding?.livePhoto4,
            binding?.ivCommentPhoto4,
            binding?.photoCard4,
            binding?.photoLayout4,
            binding?.photoLabel4,
            4,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled5,
            binding?.livePhoto5,
            binding?.ivCommentPhoto5,
            binding?.photoCard5,
            binding?.photoLayout5,
            binding?.photoLabel5,
            5,
        )

        // The match time shows only when it is not hidden and is greater than 0. It is formatted
        // with the device's default locale as "yyyy / MM / dd".
        if (!presenter!!.getHideMatchTime() && presenter!!.getMatchTime() > 0) {
            binding?.matchTimeText.visible()
            binding?.matchTimeText?.text = String.format(
                GalnoToApplication.getInstance().getString(R.string.join_time_title),
                SimpleDateFormat("yyyy / MM / dd").format(Date(presenter!!.getMatchTime())),
            )
        } else {
            binding?.matchTimeText.gone()
        }

        // Each marriage answer section shows only when its text is non-empty, and its comment icon
        // follows shouldShowProfileCommentEntry. The click registration happens even while the
        // icon is hidden.
        if (userProfile.marriageAns?.family.isNullOrEmpty()) {
            goneViews(binding?.familyContainer)
        } else {
            visibleViews(binding?.familyContainer)
            if (shouldShowProfileCommentEntry()) {
                visibleViews(binding?.familyIcon, binding?.familyIconGroup)
            } else {
                goneViews(binding?.familyIcon, binding?.familyIconGroup)
            }
            binding?.familyText?.text = userProfile.marriageAns?.family
            registerViewClickNoQuickDoubleClick(binding?.familyIcon)
        }
        if (userProfile.marriageAns?.ideal.isNullOrEmpty()) {
            goneViews(binding?.idealContainer)
        } else {
            visibleViews(binding?.idealContainer)
            if (shouldShowProfileCommentEntry()) {
                visibleViews(binding?.idealIcon, binding?.idealIconGroup)
            } else {
                goneViews(binding?.idealIcon, binding?.idealIconGroup)
            }
            binding?.idealText?.text = userProfile.marriageAns?.ideal
            registerViewClickNoQuickDoubleClick(binding?.idealIcon)
        }
        if (userProfile.marriageAns?.expectedLife.isNullOrEmpty()) {
            goneViews(binding?.lifeContainer)
        } else {
            visibleViews(binding?.lifeContainer)
            if (shouldShowProfileCommentEntry()) {
                visibleViews(binding?.lifeIcon, binding?.lifeIconGroup)
            } else {
                goneViews(binding?.lifeIcon, binding?.lifeIconGroup)
            }
            binding?.lifeText?.text = userProfile.marriageAns?.expectedLife
            registerViewClickNoQuickDoubleClick(binding?.lifeIcon)
        }
    }

    // Picks the share window: no photo, hidden profile, or full profile.
    private fun shareUser() {
        // Picks the share window: no photo, hidden profile, or full profile. The gender falls back
        // to -1 only if nothing is read, and it is replaced by the profile's gender before any
        // window opens. A missing bean returns before anything is shown.
        var upLoadPhotoUrl: String? = ""
        var upGender: Int = -1
        val profileBean: OtherProfileBean =
            presenter!!.profileBean
                ?: return
        upGender = profileBean.gender

        // Only the first photo is used. An empty list leaves the URL empty, which selects the
        // guide without an avatar.
        if (!CollectionUtils.isEmpty(profileBean.photo)) {
            upLoadPhotoUrl = profileBean.photo!![0]
        }
        if (TextUtils.isEmpty(upLoadPhotoUrl)) {
            showImportantWindow({ ChatPreviewShareUserGuideContent(upGender, this)() })
            return
        }
        if (profileBean.isHide) {
            showImportantWindow({
                ChatPreviewShareUserGuideWithAvatarContent(
                    Ref.ObjectRef<String?>().also { it.element = upLoadPhotoUrl },
                    Ref.IntRef().also { it.element = upGender },
                    this
                )()
            })
            return
        }
        // The values are wrapped in Ref holders because the composable functions take them that
        // way. The full-profile window also receives the bean itself.
        val avatarRef = Ref.ObjectRef<String>().also { it.element = upLoadPhotoUrl.orEmpty() }
        val genderRef = Ref.IntRef().also { it.element = upGender }
        showImportantWindow({ ChatPreviewInfoFragmentShareUser3(avatarRef, genderRef, this, profileBean)() })
    }



    /**
     * The banner needs the viewer's own pelreVoType to be non-null and their aim to include
     * finding love. Cancelled profiles (-1 or -2) never show it. The value of the type is not
     * checked further.
     */
    private fun shouldShowPelreVoBanner(): Boolean {
        val pelreVoType = AccountRuntimeServices.myProfileStore.get().user.pelreVoType
                ?: return false
        if (!PelreVoBannerUtils.hasFindLoveAim(AccountRuntimeServices.myProfileStore.get().user.aim)) {
            return false
        }
        return presenter?.getCancelledStatus() != -1 && presenter?.getCancelledStatus() != -2
    }

    /**
     * allowProfileComment from the factory arguments is a hard gate. Past it, the relaxed
     * experiment asks canProfileComment, and otherwise only permanent friends can comment. Every
     * section icon in setView and bindPhoto uses this result.
     */
    private fun shouldShowProfileCommentEntry(): Boolean {
        if (!presenter!!.allowProfileComment()) {
            return false
        }
        return if (GalnoToApplication.getAbTestKit()?.profileCommentRelax == true) {
            presenter!!.canProfileComment()
        } else {
            presenter!!.isForeverFriend()
        }
    }

    /**
     * Each state of the bar is paired with a navigation bar background value: -1 when showing, 0
     * when hiding.
     */
    private fun showCommentInputView(show: Boolean) {
        if (show) {
            commentInputBinding?.root?.let { it.visible() }
            navigationBarBackground(-1)
        } else {
            commentInputBinding?.root?.let { it.gone() }
            navigationBarBackground(0)
        }
    }

    override fun commentLikeRemoveSession() {
        activity?.let {
            showCenterToast(it, "对方解除了匹配，不能进行此操作哦！")
        }
    }

    /**
     * Builds the location-permission window. The confirm buttons request the permission with
     * request code 102 and may open the system location setting. The cancel buttons open the
     * location settings page, prefilled with the viewer's current choice.
     */
    private fun showLocationImportantWindow() {
        val features = RecommendImportWindowProvider.getInstance().locationPermissionDenied(
            activity,
            "对方开启了隐私设置，添加你的位置后才能看到对方位置"
        ) { v ->
            when (v.id) {
                R.id.btnOpenCurPermission, R.id.confirm -> {
                    dismissImportantWindow()
                    LocationPermissionUtils.request(
                        (activity as? BaseActivityWrapper<*>),
                        102,
                        ChatPreviewInfoFragmentLocationPermissionListener(this)
                    )
                    // The permission request and the location-setting check both run right away,
                    // so the setting screen may open while the permission request is still
                    // pending.
                    if (!presenter!!.isLocationSettingOpen()) {
                        presenter!!.openLocationSetting(activity)
                    }
                }
                R.id.btnOpenFindPermission, R.id.cancel -> {
                    dismissImportantWindow()
                    val intent = Intent(
                        activity,
                        LocationSettingActivityTest::class.java
                    )
                    intent.putExtra(
                        "location_setting_type",
                        1
                    )
                    intent.putExtra(
                        "location_info_select_type",
                        AccountRuntimeServices.myProfileStore.get().settings.posOption
                    )
                    // When posOption is 1, the chosen place is passed along with its coordinates,
                    // taken as index 0 for longitude and index 1 for latitude, but only when the
                    // location array has at least two values.
                    if (AccountRuntimeServices.myProfileStore.get().settings.posOption == 1) {
                        val infoBean = ShowLocationInfoBean()
                        infoBean.address =
                            AccountRuntimeServices.myProfileStore.get().settings.residence
                        val location = AccountRuntimeServices.myProfileStore.get().user.location
                        if (location != null && location.size >= 2) {
                            infoBean.longitude = location!![0]
                            infoBean.latitude = location!![1]
                        }
                        intent.putExtra(
                            "location_info_select",
                            infoBean
                        )
                    }

                    val residenceBean = AccountRuntimeServices.myProfileStore.get().settings
                    // The residence is passed only when its text is non-empty and gps has exactly
                    // two values.
                    if (!TextUtils.isEmpty(residenceBean.residence) && residenceBean.gps != null && residenceBean.gps!!.size == 2) {
                        val infoBean = ShowLocationInfoBean()
                        infoBean.address = AccountRuntimeServices.myProfileStore.get().settings.residence
                        infoBean.longitude = AccountRuntimeServices.myProfileStore.get().settings.gps!![0]
                        infoBean.latitude = AccountRuntimeServices.myProfileStore.get().settings.gps!![1]
                        intent.putExtra(
                            "location_residence_info",
                            infoBean
                        )
                    }

                    startActivity(intent)
                    // The page-view event records whether the viewer has super privilege, as "VIP"
                    // or "非VIP".
                    StatisticsManager.instance.postEvent(
                        PointConstants.location_setting_page_view,
                        Pair("source", "来自开启定位弹窗"),
                        Pair("status", if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) "VIP" else "非VIP")
                    )
                }
            }
        }
        features?.let { showImportantWindow(it) }
    }

    /**
     * Opening the panel needs it to exist, be hidden and have a bound comment bar. Its height is
     * the largest keyboard height seen, or the stored soft_input_height when none has been seen.
     * With a height of 0 the panel stays closed.
     */
    private fun showProfileCommentAiView(show: Boolean) {
        if (show) {
            if (aiInputPanel != null && !aiInputPanel!!.isShown() && commentInputBinding != null) {
                var panelHeight = maxSoftHeight
                if (panelHeight == 0) {
                    panelHeight =
                        PreferenceServices.getStore().getInt("soft_input_height", 0)
                }
                if (panelHeight > 0) {
                    aiInputPanel?.showPanel(commentInputBinding!!.flInputPad, panelHeight)
                    commentInputBinding?.tvAi?.setBackgroundResource(R.drawable.bg_btn_adapter_ai_selected)
                }
            }
        } else if (aiInputPanel != null && aiInputPanel!!.isShown()) {
            commentInputBinding?.tvAi?.setBackgroundResource(R.drawable.bg_btn_adapter_ai)
            aiInputPanel?.hide()
        }
    }

    /**
     * Inflates the distribution stub on the first call and then only shows it. The distribution
     * may be null, and it is passed to the bar as it is.
     */
    private fun showSoulDistribution(distribution: IntArray?) {
        if (chatPreviewLayoutSoulDistributionBinding == null) {
            if (binding != null) {
                chatPreviewLayoutSoulDistributionBinding =
                    LayoutChatPreviewSoulDistributionBinding.bind(binding!!.vsSoulDistribution.inflate())
            }
        } else if (chatPreviewLayoutSoulDistributionBinding != null) {
            chatPreviewLayoutSoulDistributionBinding!!.root?.visible()
        }
        if (chatPreviewLayoutSoulDistributionBinding != null) {
            chatPreviewLayoutSoulDistributionBinding!!.soulDistributionBar?.distribution = distribution
        }
    }

    /**
     * Fills up to three ideal slots from the array, and missing entries become empty text. For
     * example, ["a"] gives "a", "", "".
     */
    private fun showSoulIdeal(ideal: Array<String>?) {
        if (chatPreviewLayoutSoulIdealBinding == null) {
            if (binding != null) {
                chatPreviewLayoutSoulIdealBinding =
                    LayoutChatPreviewSoulIdealBinding.bind(binding!!.vsSoulIdeal.inflate())
            }
        } else if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.root?.visible()
        }
        if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.tvIdealFirst?.text = ideal?.getOrNull(0) ?: ""
        }
        if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.tvIdealSecond?.text = ideal?.getOrNull(1) ?: ""
        }
        if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.tvIdealThird?.text = ideal?.getOrNull(2) ?: ""
        }
    }

    /**
     * The type is trimmed before it is checked, so a blank type hides the banner. A shown banner
     * posts its statistics event on every call and sets its Compose content again.
     */
    private fun updatePelreVoBanner(pelreVoType: String?) {
        val type = pelreVoType?.trim()?.toString().orEmpty()
        val show = type.isNotEmpty() && shouldShowPelreVoBanner()
        getBinding()?.composePelreVoBanner?.visibleOrGone(show)
        if (!show) {
            return
        }

        StatisticsManager.instance.postEvent(
            PointConstants.ValueTest_banner_show,
            PointConstants.TYPE,
            PelreVoBannerUtils.statisticsTypeForPelreVoPreviewBanner(type)
        )

        getBinding()?.composePelreVoBanner?.setContent {
            ChatPreviewInfoFragmentUpdatePelreVoBanner1(type, this)()
        }
    }

    /**
     * The view is filled only when the profile bean is present, so a null bean leaves the layout's
     * default state.
     */
    override fun createExecute(savedInstanceState: Bundle?) {
        val profileData = presenter!!.profileBean
        if (profileData != null) {
            this.setView(profileData)
        }

    }

    override fun gpsSettingChange(enable: Boolean) {
        refreshRealLocation()
    }

    fun hideLocation() {
        binding?.tvLocationDistance.gone()
        binding?.locationTv.gone()
        visibleViews(binding?.ivLocationHint, binding?.tvLocationHint, binding?.btnLocationImportant)
        if (GalnoToApplication.getAbTestKit()?.location == true) {
            binding?.tvLocationHint?.setText(2131821137)
        }
        registerViewClickNoQuickDoubleClick(binding?.btnLocationImportant)
        binding?.btnLocationImportant?.setOnTouchListener(ClickFeedbackTouchListener())
    }

    /**
     * All five live-photo views enter the autoplay list here. The verify_name result refreshes the
     * distance text only when RESULT_OK comes back.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding?.let {
            autoPlayLivePhotos += it.livePhoto1
            autoPlayLivePhotos += it.livePhoto2
            autoPlayLivePhotos += it.livePhoto3
            autoPlayLivePhotos += it.livePhoto4
            autoPlayLivePhotos += it.livePhoto5
        }

        registerActivityResultLauncher("verify_name") {
            if (it.resultCode == RESULT_OK) {
                refreshLocationDistance(presenter?.profileBean)
            }
        }
    }

    /**
     * The Compose views a0 and h1 are set to dispose their content when the view tree's lifecycle
     * is destroyed.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding?.a0?.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding?.h1?.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // Flash sources always hide share and match time. Other sources hide each one only when
        // its own flag is set.
        if (presenter!!.isFromFlash()) {
            binding?.btnShare.gone()
            binding?.matchTimeText.gone()
        } else {

            if (presenter?.getHideShare() == true) {
                binding?.btnShare.gone()
            }

            if (presenter?.getHideMatchTime() == true) {
                binding?.matchTimeText.gone()
            }
        }

        // bottomPadding is read only here, so setBottomPadding must run before initView.
        binding?.h0?.setPadding(0, 0, 0, bottomPadding)

        // soulComplete runs before the MBTI block. Each reads the presenter's test data on its
        // own.
        soulComplete()
        presenter?.getPrivaTraBean()?.apply {
            if (mbti != null) {
                binding?.s0?.visible()
                presenter?.getPrivaTraBean()?.mbti?.let {
                    mbtiShow(it)
                }
            }
        }
        // A null type counts as 0, which takes the invite branch.
        val pelreVoType = presenter?.profileBean?.pelreVoType ?: 0
        if (pelreVoType > 0) {
            binding?.m0?.visible()
            // pelreVoType is 1-based, so type 1 reads index 0 of both tables. Only values above 0
            // reach here.
            binding?.T0?.setImageResource(PelreVoResultConst.typeProfileCoverImage[pelreVoType - 1])
            binding?.R1?.text = PelreVoResultConst.typeName[pelreVoType - 1]

            binding?.O2?.setPercents(presenter?.profileBean?.pelreVoPersent)

            binding?.N1?.setOnClickListener(SlowClickListener {
                jumpToOtherPelreVoResult()
            })

        } else {
            // The invite is shown only when this profile has no result but the viewer's own
            // pelreVoType is above 0.
            if (presenter?.model?.showPelreVoInvite == true) {
                AccountRuntimeServices.myProfileStore.get().user.pelreVoType?.let {
                    if (it > 0) {
                        binding?.m0?.visible()
                        visibleViews(binding?.P1, binding?.U0)
                        goneViews(
                            binding?.O2,
                            binding?.R1,
                            binding?.T0,
                            binding?.N1,
                            binding?.N1,
                        )

                        binding?.P1?.text = com.zendator.galnoto.tools.ext.getString(
                            2131822543,
                            StringUtils.getGenderText(
                                presenter?.profileBean?.gender ?: 1
                            )
                        )
                        binding?.P1?.setOnClickListener(SlowClickListener {
                            context?.let { context ->
                                context.startActivity(Intent(context, PelreVoAnswerQuestionActivity::class.java))
                            }
                        })
                    }
                }
            }
        }

    }

    /**
     * Returns null when the comment bar has never been bound.
     */
    fun isCommentInputShow(): Boolean? {
        return commentInputBinding?.root?.isVisible()
    }
    fun isShowShare(): Boolean {
        return binding?.btnShare.isVisible()
    }

    /**
     * The IME listener on the root drives the keyboard-follow logic, and scroll changes on j1
     * restart the live-photo timer. onDestroy removes the IME listener, and nothing in this class
     * removes the scroll listener.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(binding?.btnShare)

        binding?.btnShare?.setOnTouchListener(ClickFeedbackTouchListener())
        val root = this.root!!
        root.setImeVisibilityListener(IndexCallback { onImeListener.onImeChange(it) }, false)
        binding?.j1?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onContentScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    /**
     * These read j1's scroll offset, its height and its first child's height, and return null when
     * the binding or the child is missing.
     */
    fun getInfoScrollY(): Int? = binding?.j1?.scrollY
    fun getInfoScrollHeight(): Int? = binding?.j1?.height
    fun getInfoScrollChildHeight(): Int? = binding?.j1?.getChildAt(0)?.height

    /**
     * Section icon taps all share one pattern: a 200 ms click interceptor, the ban check,
     * onShowComment with the section view, its title and its draft key, and then updateCommentInfo
     * with the text the comment refers to.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            binding?.btnShare -> {
                shareUser()
            }
            binding?.btnLocationImportant -> {
                showLocationImportantWindow()
            }
            binding?.ivCommentDaily -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    onShowComment(binding?.clDaily, binding?.ivCommentDaily, "我的日常", "daily")
                    // The daily section clips answers at indices 0 to 2 and skips empty ones. The
                    // wish section below uses indices 3 to 5.
                    val clips = mutableListOf<String>()
                    (0..2).forEach { index ->
                        presenter!!.profileBean?.previewAnswer.getValueOrNull(index)?.takeIf { it.isNotEmpty() }?.let { clips.add(it) }
                    }
                    presenter!!.updateCommentInfo("我的日常", null, null, clips)
                }
            }
            binding?.ivCommentWish -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    onShowComment(binding?.clWish, binding?.ivCommentWish, "我的愿望", "wish")
                    val clips = mutableListOf<String>()
                    (3..5).forEach { index ->
                        presenter!!.profileBean?.previewAnswer.getValueOrNull(index)?.takeIf { it.isNotEmpty() }?.let { clips.add(it) }
                    }
                    presenter!!.updateCommentInfo("我的愿望", null, null, clips)
                }
            }
            binding?.ivCommentQuest1 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    // The draft key is "quest:" plus the question, and it is null when the
                    // question is empty. updateCommentInfo runs only when the question object
                    // exists.
                    val quest = presenter!!.profileBean?.previewQuestList.getValueOrNull(0)
                    onShowComment(binding?.clQuest1, binding?.ivCommentQuest1, quest?.question, "quest:${quest?.question}".takeIf { !quest?.question.isNullOrEmpty() })
                    quest?.run { presenter!!.updateCommentInfo(question, null, null, mutableListOf(answer)) }
                }
            }
            binding?.ivCommentQuest2 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val quest = presenter!!.profileBean?.previewQuestList.getValueOrNull(1)
                    onShowComment(binding?.clQuest2, binding?.ivCommentQuest2, quest?.question, "quest:${quest?.question}".takeIf { !quest?.question.isNullOrEmpty() })
                    quest?.run { presenter!!.updateCommentInfo(question, null, null, mutableListOf(answer)) }
                }
            }
            binding?.ivCommentQuest3 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val quest = presenter!!.profileBean?.previewQuestList.getValueOrNull(2)
                    onShowComment(binding?.clQuest3, binding?.ivCommentQuest3, quest?.question, "quest:${quest?.question}".takeIf { !quest?.question.isNullOrEmpty() })
                    quest?.run { presenter!!.updateCommentInfo(question, null, null, mutableListOf(answer)) }
                }
            }
            // Editing needs the basic fill first. Otherwise the editor opens in question-only mode
            // after an event is posted. The photo edit button below follows the same rule with
            // onlyPhoto.
            binding?.btnEditQuest -> {
                if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                    startActivity(Intent(activity, FillInfoActivity::class.java))
                } else {
                    StatisticsManager.getInstance()
                        .postEvent(PointConstants.update_info_enterPage_question)
                    UserGate.showEditInfoActivity(requireActivity(), onlyQa = true)
                }
            }
            // Every comment with non-empty text becomes a clip, in list order.
            binding?.ivCommentPraise -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    onShowComment(binding?.clPraise, binding?.ivCommentPraise, "好友说我", "praise")
                    val clips = mutableListOf<String>()
                    presenter!!.profileBean?.previewCommentList?.forEach {
                        if (!it.text.isNullOrEmpty()) clips.add(it.text!!)
                    }
                    presenter!!.updateCommentInfo("好友说我", null, null, clips)
                }
            }
            binding?.btnInviteFriendComment -> {
                startActivity(
                    Intent(
                        context,
                        FriendCommentInviteInviteActivity::class.java
                    )
                )
            }
            // Photo comment icons 1 to 5 read list indices 1 to 5, matching the slots that
            // bindPhoto filled. The prompt at the same index is passed along with the photo.
            binding?.ivCommentPhoto1 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = presenter!!.profileBean?.previewPhotoList.getValueOrNull(1)
                    onShowComment(binding?.liveLabeled1, binding?.ivCommentPhoto1, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, presenter!!.profileBean?.previewPhotoPromptList.getValueOrNull(1), null) }
                }
            }
            binding?.ivCommentPhoto2 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = presenter!!.profileBean?.previewPhotoList.getValueOrNull(2)
                    onShowComment(binding?.liveLabeled2, binding?.ivCommentPhoto2, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, presenter!!.profileBean?.previewPhotoPromptList.getValueOrNull(2), null) }
                }
            }
            binding?.ivCommentPhoto3 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = presenter!!.profileBean?.previewPhotoList.getValueOrNull(3)
                    onShowComment(binding?.liveLabeled3, binding?.ivCommentPhoto3, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, presenter!!.profileBean?.previewPhotoPromptList.getValueOrNull(3), null) }
                }
            }
            binding?.ivCommentPhoto4 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = presenter!!.profileBean?.previewPhotoList.getValueOrNull(4)
                    onShowComment(binding?.liveLabeled4, binding?.ivCommentPhoto4, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, presenter!!.profileBean?.previewPhotoPromptList.getValueOrNull(4), null) }
                }
            }
            binding?.ivCommentPhoto5 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = presenter!!.profileBean?.previewPhotoList.getValueOrNull(5)
                    onShowComment(binding?.liveLabeled5, binding?.ivCommentPhoto5, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, presenter!!.profileBean?.previewPhotoPromptList.getValueOrNull(5), null) }
                }
            }
            binding?.btnEditPhoto -> {
                if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                    startActivity(Intent(activity, FillInfoActivity::class.java))
                } else {
                    StatisticsManager.getInstance()
                        .postEvent(PointConstants.update_info_enterPage_photo)
                    UserGate.showEditInfoActivity(requireActivity(), onlyPhoto = true)
                }
            }
            // Opens the black VIP purchase page and tells the presenter to listen for the payment.
            // A successful payment comes back through payBlackVipSuccess.
            binding?.btnLookOnline -> {
                activity?.apply {
                    VipPurchaseActivity.launchBlackVipPay(
                        this, "已匹配好友的资料页 - 查看活跃状态",
                        PayWindowProvider.BlackVipPayPage.PageLookOnline,
                        VipPurchaseSource("好友资料页", "查看好友活跃状态")
                    )
                    presenter?.listenerPayBlackVip()
                }
            }
            // The marriage sections open only when their text exists. The localized title serves
            // both as the draft title and as the comment question.
            binding?.ivCommentFamily -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    presenter?.run {
                        presenter?.profileBean?.marriageAns?.family?.let { clips ->
                            val question = getResString(R.string.txt_wh_family_value)
                            onShowComment(binding?.clFamily, binding?.ivCommentFamily, question, "marriageAns:family")
                            updateCommentInfo(question, null, null, mutableListOf(clips))
                        }
                    }
                }
            }
            binding?.ivCommentIdeal -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    presenter?.run {
                        presenter?.profileBean?.marriageAns?.ideal?.let { clips ->
                            val question = getResString(R.string.txt_wh_marriage_ideal)
                            onShowComment(binding?.clIdeal, binding?.ivCommentIdeal, question, "marriageAns:ideal")
                            updateCommentInfo(question, null, null, mutableListOf(clips))
                        }
                    }
                }
            }
            binding?.ivCommentExpectedLife -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    presenter?.run {
                        presenter?.profileBean?.marriageAns?.expectedLife?.let { clips ->
                            val question = getResString(R.string.txt_wh_marriage_life)
                            onShowComment(binding?.clExpectedLife, binding?.ivCommentExpectedLife, question, "marriageAns:expectedLife")
                            updateCommentInfo(question, null, null, mutableListOf(clips))
                        }
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The IME listener is removed after super.onDestroy, while root is still reachable.
     */
    override fun onDestroy() {
        super.onDestroy()

        root?.let { root ->
            root.removeImeVisibilityListener()
        }
    }

    /**
     * Stops and resets every live player before super.onDestroyView, while the binding still holds
     * the views.
     */
    override fun onDestroyView() {
        listOf(
                binding?.livePhoto1,
                binding?.livePhoto2,
                binding?.livePhoto3,
                binding?.livePhoto4,
                binding?.livePhoto5,
        ).forEach { livePhotoView ->
            livePhotoView?.stop()
            livePhotoView?.reset()
        }
        super.onDestroyView()
    }

    /**
     * After a profile edit, only the parts that depend on the viewer's own profile are bound
     * again: photo slot 2 (blur), the second question (blur) and the MBTI view.
     */
    override fun onEditInfo() {
        presenter!!.profileBean?.apply {
            bindPhoto(
                this.previewGender,
                previewPhotoList,
                previewPhotoPromptList,
                previewLivePhotoList,
                binding?.liveLabeled2,
                binding?.livePhoto2,
                binding?.ivCommentPhoto2,
                binding?.photoCard2,
                binding?.photoLayout2,
                binding?.photoLabel2,
                2
            )
            setAnswerTwoOrBlur(this.previewGender, previewQuestList)
        }

        if (presenter?.getPrivaTraBean()?.mbti != null) {
            binding?.flMbti?.visible()
            presenter?.getPrivaTraBean()?.mbti?.let {
                mbtiShow(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        aiInputPanel?.onResumeActivity()
    }

    /**
     * Cancelled profiles (-1 or -2) skip both the location-setting listener and the location
     * refresh.
     */
    override fun onStart() {
        super.onStart()
        if (presenter?.getCancelledStatus() == -1) {
            return
        }
        if (presenter?.getCancelledStatus() == -2) {
            return
        }
        presenter?.listenLocationSetting(activity, this)

        refreshRealLocation()
    }

    /**
     * This has an effect only when it is called before initView, which reads the value once.
     */
    fun setBottomPadding(bottom: Int) {
        this.bottomPadding = bottom
    }

    /**
     * An open comment bar is closed and its draft saved, but only when the AI panel is not
     * showing, so an open panel keeps the bar across a stop.
     */
    override fun onStop() {
        super.onStop()
        presenter!!.closeListenLocationSetting(activity)
        if (commentInputBinding?.root?.isVisible() == true) {
            if (aiInputPanel?.isShown() != true) {
                commentInputBinding?.etCommentInput?.hideSoftInput(activity)
                showCommentInputView(false)
                presenter!!.cacheCurrentDraft(commentInputBinding?.etCommentInput?.text.toString())
                commentClickView?.setImageResource(2131230938)
                binding?.contentView?.apply {
                    setPadding(0, 0, 0, 0)
                }
                presenter!!.updateCommentInfo(null, null, null, null)
            }
        }
    }

    /**
     * Hides blackVipView once the presenter reports a paid black VIP.
     */
    override fun payBlackVipSuccess() {
        binding?.blackVipView.gone()
    }

    // Hides the location hint and shows the distance instead
    fun showLocation() {
        goneViews(binding?.ivLocationHint, binding?.tvLocationHint, binding?.btnLocationImportant)
        binding?.tvLocationDistance?.visible()
        refreshLocationDistance(presenter?.profileBean)
    }

    /**
     * Without basic information, the test sections stay hidden and nothing else runs. Otherwise
     * everything is hidden first and then only the parts that have data are shown, so repeat calls
     * start from a clean state.
     */
    override fun soulComplete() {
        // Without basic information the soul test sections stay hidden
        if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
            binding?.llPrivaTra?.gone()
            binding?.clSoulIdeal?.gone()
            binding?.clSoulDistribution?.gone()
            return
        }

        chatPreviewLayoutSoulDistributionBinding?.root?.gone()
        chatPreviewLayoutSoulIdealBinding?.root?.gone()

        binding?.llPrivaTra?.gone()
        binding?.clSoulIdeal?.gone()
        binding?.clSoulDistribution?.gone()

        val ideal = presenter?.getPrivaTraBean()?.ideal
        val distribution = presenter?.getPrivaTraBean()?.distribution

        // A null ideal gives null != false, which is true. An empty array gives true and a
        // non-empty array gives false. Distribution counts as having no data only when it is null,
        // so an empty array still shows.
        val idealNoData = ideal?.isNullOrEmpty() != false
        val distributionNoData = distribution == null
        // 无数据 直接退出
        if (idealNoData && distributionNoData) {
            return
        }

        binding?.llPrivaTra?.visible()
        if (!idealNoData) {
            binding?.clSoulIdeal?.visible()
            showSoulIdeal(presenter?.getPrivaTraBean()?.ideal)
        } else {
            chatPreviewLayoutSoulIdealBinding?.root?.gone()
            binding?.clSoulIdeal?.gone()
        }

        // The distribution block has no top margin when it is the only section, and 12 dp when the
        // ideal section sits above it.
        if (!distributionNoData) {
            binding?.clSoulDistribution?.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.topMargin =
                        if (idealNoData) 0 else 12.dp()
                layoutParams = params
            }
            binding?.clSoulDistribution?.visible()
            showSoulDistribution(presenter?.getPrivaTraBean()?.distribution)
        } else {
            chatPreviewLayoutSoulDistributionBinding?.root?.gone()
            binding?.clSoulDistribution?.gone()
        }
    }
}
