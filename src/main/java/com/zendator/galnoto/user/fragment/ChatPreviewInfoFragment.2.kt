package com.zendator.galnoto.user.fragment

import location.AiInputPanelHost
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.message.utils.PelreVoInviteUtils
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.user.pelrevo.OtherPelreVoResultActivity
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.verify.VerifyGate
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import databinding.ChatPreviewInfoBinding
import databinding.ChatPreviewLayoutSoulMbtiTestBinding
import kotlin.math.abs
import kotlin.math.max

@StabilityInferred(parameters = 0)
class ChatPreviewInfoFragment : BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(), IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {

    private var chatPreviewInfoNestScrollListener: ChatPreviewInfoNestScrollListener? = null

    interface ChatPreviewInfoNestScrollListener {
        fun onDispatchNestScrollEvent(event: MotionEvent)
    }

    // 实名认证返回后，若来源为 1 则继续跳转学历认证
    private fun onVerifyNameResult(result: ActivityResult) {
        val data = result.data
        if (data != null && data.hasExtra("verify_name_from")) {
            val data1 = result.data
            // Only source 1 continues to education verification; other sources stop here.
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
        // Each scroll change cancels the pending check and posts it again. The check runs only
        // after scroll callbacks stop arriving.
        handler.removeCallbacks(checkStopRunnable)
        handler.postDelayed(checkStopRunnable, scrollDelay)
    }

    private fun onPelreVoResultClick(view: View) {
        val profileBean = presenter?.profileBean
        if (profileBean != null) {
            OtherPelreVoResultActivity.start(profileBean.uid, profileBean.previewAvatar, profileBean.name, profileBean.gender, requireActivity())
        }
    }

    private fun onInvitePelreVoClick(view: View) {
        val banComment: CharSequence? = presenter?.model?.banComment
        if (!banComment.isNullOrEmpty()) {
            // Gender 1 is used when the profile is missing.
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
        // A friend marked forever skips the match-time check; everyone else needs an available
        // match time.
        if (presenter1 == null || !presenter1.isForeverFriend()) {
            val matchTimeoutInfo = presenter?.model?.matchTimeoutInfo
            if (matchTimeoutInfo == null || !matchTimeoutInfo.isMatchTimeAvailable()) {
                showToast(2131822536)
                return
            }
        }
        val sid = presenter?.sid
        val uid = presenter?.profileBean?.uid
        if (sid != null && uid != null) {
            // One invite per uid in 24 hours. The time is recorded only after the message is sent.
            if (PelreVoInviteUtils.hasInvitedIn24Hours(uid)) {
                showToast(2131822085)
                return
            }
            StatisticsManager.getInstance().postSourceEvent(
                PointConstants.invite_valuetest_click,
                "\u70b9\u51fb\u5bf9\u65b9\u8d44\u6599\u9875<\u9080\u8bf7TA\u53bb\u6d4b\u8bd5>\u6309\u94ae"
            )
            GalnoToApplication.getInstance().sendMsgDispatcher?.send(
                ShsMessageBuildFactory.ShsMessagePelreVoFirstBuilder(sid, uid, 1, "invite")
            )
            PelreVoInviteUtils.recordInviteTime(uid)
            showToast(2131823956)
        }
    }

    /**
     * Blur only when the previewed profile has at least 4 photos, the own account has basic info
     * and needs no filling, and the own photo list has at most one entry. A null list counts as
     * zero.
     */
    private fun isNeedBlurPhoto(previewPhotoCount: Int): Boolean {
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

    private fun nestedScrollUserPostsToBottom(view: View, softHeight: Int, duration: Long, time: Int) {
        val loc = intArrayOf(0, 0)
        view.getLocationInWindow(loc)
        val userPostsEditLayoutY = loc[1] + view.height
        val rect = Rect()
        root?.getGlobalVisibleRect(rect)
        // Free space between the edit layout's bottom and the keyboard top, minus a dimension and
        // a 10dp margin. At density 3: 2000 − 800 − 100 − 1200 − 30 = −130 px, so the content must
        // move up.
        var scrollHeight = rect.bottom - softHeight - getAppDimen(2131166040).toInt() - userPostsEditLayoutY - 10.dp()
        // Offsets under 3dp start no animation and send no events.
        if (abs(scrollHeight) < 3.dp()) {
            return
        }
        // Widens the offset by 10dp in its own direction, so −130 becomes −160. Zero cannot reach
        // here.
        if (scrollHeight > 0) {
            scrollHeight += 10.dp()
        } else if (scrollHeight < 0) {
            scrollHeight -= 10.dp()
        }
        // The simulated gesture starts 50dp above the layout's bottom, but never higher than
        // 150dp, keeping its start point inside the scrolling area.
        val nestStartY = max(userPostsEditLayoutY - 50.dpf(), 150.dpf())
        val nestEndY = nestStartY + scrollHeight
        val valueAnimator = ValueAnimator.ofFloat(nestStartY, nestEndY)
        // DOWN, every MOVE and UP share this downTime, so the listener reads them as one gesture.
        val downTime = SystemClock.uptimeMillis()
        // 以模拟的滑动事件驱动外层嵌套滚动
        valueAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            val eventTime = SystemClock.uptimeMillis()
            // root!! throws if the view is gone while the animation still runs.
            val event = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, root!!.width / 2.0f, animatedValue, 0)
            chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
            // The event is recycled right after dispatch, so the listener must not keep it.
            event.recycle()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, root!!.width / 2.0f, nestStartY, 0)
                chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
                event.recycle()
            }

            override fun onAnimationEnd(animation: Animator) {
                // UP lands on nestEndY, where the last MOVE ended.
                val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, root!!.width / 2.0f, nestStartY + scrollHeight, 0)
                chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
                event.recycle()
            }
        })
        valueAnimator.setInterpolator(DecelerateInterpolator())
        valueAnimator.setDuration(duration).start()
    }

    private fun jumpToOtherPelreVoResult() {
        val profileBean = presenter?.profileBean
        if (profileBean != null) {
            OtherPelreVoResultActivity.start(profileBean.uid, profileBean.previewAvatar, profileBean.name, profileBean.gender, requireActivity())
        }
    }

    // region 灵魂测试 MBTI展示
    private var chatPreviewLayoutSoulMbtiTestBinding: ChatPreviewLayoutSoulMbtiTestBinding? = null
    private fun mbtiShow(mbti: IntArray) {
        if (chatPreviewLayoutSoulMbtiTestBinding == null) {
            if (binding != null) {
                // A ViewStub can be inflated only once, so the binding is cached and later calls
                // only make its root visible.
                chatPreviewLayoutSoulMbtiTestBinding = ChatPreviewLayoutSoulMbtiTestBinding.bind(binding!!.soulMbtiStub.inflate())
            }
        } else {
            chatPreviewLayoutSoulMbtiTestBinding!!.root.visible()
        }
        if (chatPreviewLayoutSoulMbtiTestBinding != null && chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout != null) {
            chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout!!.setData(
                mbti,
                AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.mbti != null
            )
        }
        if (chatPreviewLayoutSoulMbtiTestBinding != null && chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout != null) {
            chatPreviewLayoutSoulMbtiTestBinding!!.pagerLayout!!.hideTitle()
        }
    }
    // endregion
    // region 设置页面滑动监听
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * With zero delay the check runs on the next main-loop pass. Callbacks queued before it are
     * cancelled by later scrolls.
     */
    private val scrollDelay: Long = 0

    private val checkStopRunnable: Runnable = Runnable {
        onScrollStopped()
    }

    private fun onScrollStopped() {
        checkAndPlayLivePhoto()
    }

    private fun isViewCompletelyInside(innerView: View, outerView: View): Boolean {
        val innerLocation = IntArray(2)
        innerView.getLocationOnScreen(innerLocation)
        val innerTop = innerLocation[1]
        val innerBottom = innerTop + innerView.height

        val outerLocation = IntArray(2)
        outerView.getLocationOnScreen(outerLocation)
        val outerTop = outerLocation[1]
        val outerBottom = outerTop + outerView.height

        // Edges are inclusive: a view the same height as its container, at the same position,
        // counts as inside.
        return innerTop >= outerTop && innerBottom <= outerBottom
    }
    // endregion
}
