package jallenix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.location.LocationController
import app.location2.LocationLauncher
import app.purchase.ActionCallback
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.message.panel.AiSuggestPanel
import com.zendator.galnoto.post.presenter.PostPresenter
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.tools.showKeyboard
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.SimpleDialog
import kotlin.jvm.internal.Ref
import permission.PermissionManager

open class FriendPostFragment : PostFragmentBase() {

    private class CommentPanelCallback(fragment: FriendPostFragment) : AiSuggestPanel.AiInputListener {
        private val fragment: FriendPostFragment = fragment

        override fun sendSuggestion(message: String) {
            // inputBinding is read again before each step, and each step is skipped if the binding
            // or its input text is null.
            var inputBinding = this.fragment.inputBinding
            inputBinding?.inputText?.setText(message)

            inputBinding = this.fragment.inputBinding
            // Putting the cursor at message.length places it after the inserted suggestion. For
            // example, "hello" gives selection 5.
            inputBinding?.inputText?.setSelection(message.length)

            inputBinding = this.fragment.inputBinding
            inputBinding?.inputText?.let { inputText -> showKeyboard(inputText, this.fragment.requireActivity()) }
        }

        override fun getSuggestType(): String? {
            return "type_post"
        }

        override fun canRefresh(): Boolean {
            val sid: String = getSessionId()
            val needToast: Boolean = true
            val isAvailable: Boolean = ChatHelper.checkAvailable(sid, needToast)

            // When checkAvailable returns true, the panel is told the request failed and is
            // hidden, and refresh is refused.
            if (isAvailable) {
                val inputPanel: AiSuggestPanel? = this.fragment.aiSuggestPanel
                inputPanel?.onRequestError()

                this.fragment.hideInputPanel()
                return false
            }
            return true
        }

        override fun getUniqueParameters(): List<Pair<String, String>>? {
            val currentPost: PostInfoBean? = this.fragment.currentPost

            // This returns null when there is no current post or it has no pid. Otherwise it
            // returns a single ("pid", pid) pair.
            return currentPost?.post?.pid?.let { pid ->
                val pidKey = "pid"
                val parameter = Pair(pidKey, pid)

                listOf(parameter)
            }
        }

        override fun getSessionId(): String {
            val presenter: PostPresenter? = this.fragment.presenter
            var sessionId: String? = presenter?.sessionId

            // The presenter's session ID is used first. The current post's session ID is the
            // fallback, and an empty string is returned when neither exists.
            if (sessionId == null) {
                val currentPost: PostInfoBean? = this.fragment.currentPost
                if (currentPost?.session != null) {
                    val session = currentPost.session

                    if (session != null) {
                        sessionId = session.sid
                    }
                }
            }
            return sessionId ?: ""
        }

        override fun showQuotaDialog() {
            val activity: FragmentActivity = this.fragment.requireActivity()

            val dialogType: Int = 1
            val delegate: FriendPostFragment = this.fragment
            val delegateFragment = this.fragment
            val purchaseAnal: String = AnalyticsEvents.commentaiBuyClick

            val callback: ActionCallback = object : ActionCallback {
                override fun onConfirm() {
                    val analyticsEvent: String = AnalyticsEvents.assistantBuysuccessShow
                    StatisticsReporter.Companion.getInstance().trackPoint(analyticsEvent, "评论小助手")

                    val inputPanel: AiSuggestPanel? = this@CommentPanelCallback.fragment.aiSuggestPanel

                    inputPanel?.let { panel ->
                        val helperNumber: Int? = AppSessionState.Companion.getInstance().aiHelperNum

                        // The helper count from session state is shown on the panel, or 0 when it
                        // is null.
                        val helperCount: Int = if (helperNumber != null) helperNumber else 0
                        panel.setHelperCount(helperCount)
                    }

                    // The bottom view is dismissed after a confirmed purchase even when there is
                    // no suggestion panel.
                    this@CommentPanelCallback.fragment.dismissBottomView()
                }

                override fun onCancel() {}
            }

            // The fragment is passed both as the delegate and as the host fragment.
            this.fragment.delegateShowDialog(activity, dialogType, delegate, delegateFragment, purchaseAnal, callback)
        }
    }

    private class LocationResultCallback(fragment: FriendPostFragment,
                                         location: PoiBean) : LocationController.LocationListener2 {
        private val fragment: FriendPostFragment = fragment
        private val location: PoiBean = location

        override fun onResult(status: Int, shsLocation: ShsLocation?) {
            // requireActivity throws when the fragment has no activity, so no status is handled
            // once the fragment is detached or its activity is finishing.
            if (!this.fragment.isDetached() && this.fragment.getActivity() != null && !this.fragment.requireActivity().isFinishing()) {
                when (status) {
                    -1 -> this.fragment.release()

                    0 -> {
                        this.fragment.resume()
                        // The location is shown only when a GPS fix is present. Otherwise status 0
                        // just resumes the fragment and shows nothing.
                        if (shsLocation != null && shsLocation.hasGps) {
                            val address: String? = location.address
                            val info: String? = location.info
                            val lat: Double? = location.lat
                            val lng: Double? = location.lng
                            val name: String? = location.name
                            val region: String? = location.region
                            // The result is a new PoiBean copied from the picked location, with
                            // its second field left null.
                            val poiBean: PoiBean = PoiBean(address, null, info, lat, lng, name, region)

                            val activity: FragmentActivity = this.fragment.requireActivity()

                            LocationLauncher.showLocation(activity, poiBean, shsLocation)
                            return
                        }
                    }

                    2 -> {
                        val activity: FragmentActivity = this.fragment.requireActivity()

                        val title: String = "暂时获取不到你的位置"
                        val message: String = "由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限"
                        val positiveTitle: String = "去设置"

                        val dialog2: SimpleDialog = SimpleDialog(activity)
                        dialog2.setTitleText(title)
                            .setMessage(message)
                            .setPositiveText(positiveTitle)
                            .setPositiveListener {
                                PermissionManager.getInstance().openAppDetailsSettings(this.fragment.requireActivity())
                            }
                        dialog2.show()
                    }

                    3 -> {
                        val fineLocation: Boolean = LocationPermissionHelper.hasFineLocation(this.fragment.requireActivity())
                        // If fine location is already granted, status 3 does nothing.
                        if (fineLocation) return

                        val confirmCallback = object : ConfirmDialog2.ButtonClickListener {
                            override fun onCancel() {}

                            override fun onConfirm() {
                                // This retries with the same callback, so the new result comes
                                // back through this onResult.
                                this@LocationResultCallback.fragment.locationController.requestLocation(this@LocationResultCallback)
                            }
                        }

                        val title: String = "提示"
                        val message: String = this.fragment.getStringById(2131822571)
                        val confirmText: String = "去设置"
                        val cancelText: String = this.fragment.getString(2131821064)
                        val activity: FragmentActivity = this.fragment.requireActivity()

                        val dialog: ConfirmDialog2 = ConfirmDialog2(activity)
                        dialog.setTitleText(title)
                            .setHint(message)
                            .setConfirmText(confirmText)
                            .setCancelText(cancelText)
                            .setButtonListener(confirmCallback)
                        dialog.show()
                    }
                }
            }
        }
    }

    private class LocationSettingsCallback(fragment: FriendPostFragment,
                                           locationCallback: LocationResultCallback) : ConfirmDialog2.ButtonClickListener {
        private val fragment: FriendPostFragment = fragment
        private val locationCallback: LocationResultCallback = locationCallback

        override fun onCancel() {}

        override fun onConfirm() {
            // This starts locating with the callback it was given and passes null as the second
            // argument.
            this.fragment.locationController.startLocating(this.locationCallback, null)
        }
    }

    private class PausePromptCallback(showPrompt: Ref.BooleanRef,
                                      fragment: FriendPostFragment) : MvpView.DialogActionCallback {
        private val showPrompt: Ref.BooleanRef = showPrompt
        private val fragment: FriendPostFragment = fragment

        override fun onConfirm() {}

        override fun onCancel() {
            // The flag is read when cancel fires, not when this callback is built, so later
            // changes to the shared ref decide whether the prompt appears.
            if (this.showPrompt.element) {
                val context: Context = this.fragment.requireContext()
                val title: String = this.fragment.getString(2131821878)
                val hint: String = this.fragment.getString(2131821876)
                val cancelText: String = this.fragment.getString(2131820571)
                val confirmText: String = this.fragment.getString(2131821229)

                val confirmClick: ConfirmDialog2.ButtonClickListener = object : ConfirmDialog2.ButtonClickListener {
                    override fun onConfirm() {
                        val postPresenter: PostPresenter? = this@PausePromptCallback.fragment.presenter
                        postPresenter?.disablePostFeed()
                    }

                    override fun onCancel() {}
                }

                val dialog: ConfirmDialog2 = ConfirmDialog2(context)
                dialog.setTitleText(title)
                    .setHint(hint)
                    .setCancelText(cancelText)
                    .setConfirmText(confirmText)
                    .setButtonListener(confirmClick)
                dialog.show()
            }
        }
    }

    private class TouchSimulationAnimator(downTime: Long,
                                          startY: Float,
                                          fragment: FriendPostFragment,
                                          offset: Ref.IntRef,
                                          attempt: Int,
                                          targetView: View,
                                          distance: Int) : AnimatorListenerAdapter() {
        private val downTime: Long = downTime
        private val startY: Float = startY
        private val fragment: FriendPostFragment = fragment
        private val offset: Ref.IntRef = offset
        private val attempt: Int = attempt
        private val targetView: View = targetView
        private val distance: Int = distance

        // Replays up, down and up at the shifted position, then retries once if scrolling is still needed.
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            // 1 and 0 match MotionEvent.ACTION_UP and MotionEvent.ACTION_DOWN.
            val actionUp: Int = 1
            val actionDown: Int = 0
            // The Y position is read from the shared offset ref when the animation ends, not when
            // it starts, so any change made to the ref while animating is used for all three
            // events below.
            val y: Float = this.startY + this.offset.element

            val event: MotionEvent = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), actionUp, 0.0f, y, 0)
            this.fragment.inputListener?.dispatchTouch(event)
            // MotionEvent.obtain takes an event from a shared pool. Each event is recycled right
            // after dispatch and must not be used after that.
            event.recycle()

            val downEvent: MotionEvent = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), actionDown, 0.0f, this.startY + this.offset.element, 0)
            this.fragment.inputListener?.dispatchTouch(downEvent)
            downEvent.recycle()

            val upEvent: MotionEvent = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), actionUp, 0.0f, this.startY + this.offset.element, 0)
            this.fragment.inputListener?.dispatchTouch(upEvent)
            upEvent.recycle()

            // Only the first pass may retry. The retry is passed attempt + 1, so a second pass
            // never schedules another one, and scrolling is retried at most once.
            if (this.attempt == 0) {
                val listener = this.fragment.inputListener
                val scrollNeeded: Int = listener?.scrollNeeded() ?: 0

                if (scrollNeeded != 0) {
                    this.fragment.scrollViewAboveKeyboard(
                        this.targetView,
                        this.distance,
                        50L,
                        this.attempt + 1
                    )
                }
            }
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)

            val uptime: Long = SystemClock.uptimeMillis()

            val actionDown: Int = 0
            val xPos: Float = 0.0f
            val yPos: Float = this.startY

            // This down event and the events sent at animation end all share the same downTime, so
            // they read as one gesture. The X coordinate is always 0 and the meta state is 0.
            val event: MotionEvent = MotionEvent.obtain(this.downTime, uptime, actionDown, xPos, yPos, 0)

            this.fragment.inputListener?.dispatchTouch(event)

            event.recycle()
        }
    }
}
