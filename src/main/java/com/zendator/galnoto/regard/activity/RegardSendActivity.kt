/*
 * Lets the user write a text message of up to 800 characters to the user supplied by the
 * presenter, whose avatar, age and shortened name fill the header, and send it through the
 * presenter. initState asks the presenter for payment info. The PayView callbacks then write the
 * fee onto the send button (showPayResult), open payment selection (showPayFailed), show the
 * success window (hidePayDialog) or close the screen (showPayLoading). Keyboard show and hide
 * events post delayed runnables that slide the header and input views as one group. Both that
 * animation and NestedScrollView scrolling update the shared isTinted flag, which sets the title
 * bar background.
 */
package com.zendator.galnoto.regard.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.gesture.fling.DebouncedClickListener
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.activity.AnimatorAdapter
import com.zendator.galnoto.agree.activity.bottomInWindow
import com.zendator.galnoto.agree.activity.topInWindow
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import com.zendator.galnoto.regard.model.RegardSendModel
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.views.ConfirmDialog2
import app.binding.PageEditBinding
import databinding.RegardSendSuccessBinding
import app.event.EventData
import app.event.bus.EventBus
import pay.PayLauncher
import regard.PayView
import app.regard.view.RegardReceivedViewBuilder
import regard.presenter.SendRegardPresenter
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible

class RegardSendActivity : SoftInputActivityViewBinding<SendRegardPresenter, PageEditBinding>(), PayView {
    /**
     * Each keyboard callback removes the other callback's pending runnable before posting its own.
     * If the keyboard toggles twice within 100 ms, only the last state is animated.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val moveInputRunnable = Runnable { runMoveInput() }
    private val resetInputRunnable = Runnable { runResetInput() }

    override fun createPresenter(): SendRegardPresenter {
        return SendRegardPresenter(this, this)
    }

    override fun createBinding(): PageEditBinding {
        return PageEditBinding.inflate(layoutInflater)
    }

    /**
     * bindUserInfo dereferences the presenter's regard user with !!, so that user must already be
     * present when the view is initialised.
     */
    override fun initView() {
        initSystemBars()
        bindUserInfo()
        // Cancelled users and canceled matches get a different input hint
        val isCancel = presenter?.getRegardUser()?.cancelled == true ||
                (presenter?.getModel() as RegardSendModel?)?.fromCanceledMatch == true
        binding?.editText?.setHint(if (isCancel) R.string.send_regard_cancel_trigger_hint else R.string.send_regard_hint)
        this.setHideOnTouchOutside(true)
        this.setConsumeOutsideTouch(true)
        // line2 is registered here as an input view. runMoveInput later adds editText and
        // runResetInput removes it again.
        this.addInputViews(binding?.line2)
        binding?.editText?.setMovementMethod(ScrollingMovementMethod.getInstance())
        // Lets a long message scroll inside the EditText instead of moving the surrounding
        // NestedScrollView.
        binding?.editText?.setOnTouchListener(::onInputTouch)
    }

    override fun initData() {
        super.setHeightListener(object : KeyboardHeightListener {
            // Sizes the bottom shadow view to the reported keyboard height, so an 800 px keyboard
            // gives an 800 px shadow.
            override fun onKeyboardHeightChanged(height: Int) {
                val layoutParams = binding?.viewShadowBottom?.getLayoutParams()
                layoutParams?.let { it.height = height }
                binding?.viewShadowBottom?.requestLayout()
            }
        })

    }

    override fun initState(bundle: Bundle?) {
        // The price on the send button is written later, in showPayResult.
        presenter?.requestPayInfo(false)
    }

    override fun initEvent() {
        // Clicks on these four views are routed to onClick below.
        setWrappedClickListeners(binding?.labelDone,
            binding?.textLabel3,
            binding?.textLabel4,
            binding?.imageFilter)
        if (binding?.rootLayout != null) {
            bindRootLayout(binding!!.rootLayout)
        }
        binding?.nestedScrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            })

        binding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?,start: Int,count: Int,after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,start: Int,before: Int,count: Int) {}

            // The counter shows the raw length, but the button state uses trimmed text. "  hi "
            // shows 5/800 and enables sending, while "   " shows 3/800 and disables it.
            override fun afterTextChanged(s: Editable?) {
                val enabled = !s?.trim().isNullOrEmpty()
                binding?.textLabel2?.setText("${s?.length ?: 0}/800")
                updateSendButton(enabled)
            }
        })
    }

    /**
     * Closes the screen with RESULT_CANCELED and puts the regard user under key_data. The success
     * path in onSuccessConfirmClick returns the same key with RESULT_OK.
     */
    override fun showPayLoading() {
        val returnIntent = Intent()
        returnIntent.putExtra("key_data", presenter!!.getRegardUser())
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

    override fun showPayFailed(payInfortBean: PayInfoBean) {
        PayLauncher.startPaySelect(this, payInfortBean.content, 13, payInfortBean.totalFee)

    }

    override fun showPayResult(payInfoBean: PayInfoBean) {
        // totalFee is converted with toInt() before it is formatted into the button label.
        binding?.textLabel3?.setText(ResourceUtils.formatStringRes(R.string.send_regard_commit_with_score,
            payInfoBean.totalFee.toInt()))
    }


    override fun onSoftInputHidden() {
        super.onSoftInputHidden()
        // Hides group, cancels any pending move-up and schedules the views to slide back after 100
        // ms.
        binding?.group.gone()
        handler.removeCallbacks(moveInputRunnable)
        handler.postDelayed(resetInputRunnable, 100)
    }

    override fun onSoftInputShown() {
        super.onSoftInputShown()
        // Shows group, cancels any pending reset and schedules the move above the keyboard after
        // 100 ms.
        binding?.group.visible()
        handler.removeCallbacks(resetInputRunnable)
        handler.postDelayed(moveInputRunnable, 100)
    }


    override fun onClick(v: View?) {
        if (v == null) return
        if (v == binding?.labelDone) {
            this.hideSoftInput(binding?.root)
        } else if (v == binding?.textLabel3) {
            presenter?.sendRegard(binding!!.editText.getText().toString())
        } else if (v == binding?.imageFilter) {
            // Both the uid and the cancelled flag come from the regard user, which must be
            // non-null here.
            PreviewCtrlActivity.start(this, presenter!!.getRegardUser()!!.uid, presenter!!.getRegardUser()!!.cancelled)
        } else if (v == binding?.textLabel4) {
            val inputText = binding?.editText?.getText()
            // Whitespace-only input shows a title message instead of the preview. A null text
            // still reaches showPreview, which then uses an empty string.
            if (inputText != null && inputText.trim().isEmpty()) {
                setTitle3("无可预览内容")
                return
            }
            showPreview()
        } else super.onClick(v)
    }

    override fun onBackPressed() {
        // Open important windows, such as the preview or the success window, are closed first. The
        // exit confirmation is only shown when none are open and the text is not blank.
        if (this.getImportantWindowCount() > 0) {
            this.hideAllImportantWindows()
        } else {
            val inputText = binding?.editText?.getText()
            if (inputText != null && inputText.trim().isNotEmpty()) {
                val confirmDialog = ConfirmDialog2(this).apply {
                    // Inside apply, this is the dialog. The listener's cancel button finishes the
                    // activity, while confirm only dismisses the dialog so editing continues.
                    val listener = ExitDialogListener(this, this@RegardSendActivity)
                    setTitleText("提示")
                        .setHint(ResourceUtils.getStringRes(R.string.send_regard_exit_hint))
                        .setCancelText(ResourceUtils.getStringRes(R.string.intent_exit))
                        .setConfirmText(ResourceUtils.getStringRes(R.string.intent_contiune))
                        .setButtonListener(listener)
                }
                confirmDialog.show()
                return
            }
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val container =
                getBottomContainer("quest_answer_test_b_bottom_view")
            // The 500 ms filter applies only when no bottom container with this key exists. A
            // swallowed ACTION_DOWN is never dispatched to any view.
            if (container == null) {
                // Swallow touches that follow the previous one within 500 ms
                val now = System.currentTimeMillis()
                val ntime = this.lastTouchTime
                // The timestamp is updated even for swallowed touches. Taps at 0, 400 and 800 ms
                // after an accepted tap are therefore all swallowed, because each is within 500 ms
                // of the one before.
                this.lastTouchTime = now
                val time = now - ntime
                if (time < 500) return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The field starts at construction time, so a touch within 500 ms of the activity being
     * created is also swallowed.
     */
    private var lastTouchTime: Long = System.currentTimeMillis()
    /**
     * Each view is animated from its current translationY by distance, so calls add to any
     * existing offset. A null view in an array throws through the !!.
     */
    private fun createTranslateAnimators(
        distance: Float, vararg arrays: Array<View?>
    ): List<Animator> {
        val animators = ArrayList<Animator>()
        for (array in arrays) {
            for (view in array.asList()) {
                val animator = ValueAnimator.ofFloat(view!!.translationY, view.translationY + distance)
                animator.addUpdateListener { v: ValueAnimator -> view.translationY = (v.animatedValue as Float) }
                animator.addListener(object : AnimatorAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Uses the same tint rule as onScrollChanged, but with window coordinates
                        // plus the avatar's translation. The title bar turns white once
                        // imageFilter's top has slid above the title bar's bottom.
                        val filterBottom = binding!!.imageFilter.topInWindow+binding!!.imageFilter.translationY
                        val titleTop = binding!!.xtitleBarLayout.bottomInWindow
                        if (filterBottom>=titleTop){
                            if (isTinted){
                                isTinted=false
                                binding?.xtitleBarLayout?.setBackgroundColor(Color.TRANSPARENT)
                                binding?.viewShadowTop?.setBackgroundColor(Color.TRANSPARENT)
                            }

                        }else{
                            if (!isTinted){
                                isTinted=true
                                binding?.xtitleBarLayout?.setBackgroundColor(ContextCompat.getColor(this@RegardSendActivity,
                                    R.color.title_white_bg))
                                binding?.viewShadowTop?.setBackgroundColor(ContextCompat.getColor(this@RegardSendActivity,
                                    R.color.title_white_bg))
                            }
                        }
                    }
                })
                animators.add(animator)
            }
        }
        return animators
    }

    private fun runMoveInput() {
        moveInputAboveSoftInput()
    }

    private fun runResetInput() {
        removeInputViews(binding?.editText)
        resetInputOffset()
    }

    /**
     * offset is the gap between line2's top and editText's bottom. Gaps under 20 dp move
     * everything up to restore a 20 dp gap. With 20 dp = 60 px and offset 10, target is -50. With
     * offset 100, target is 0 and nothing moves.
     */
    private fun moveInputAboveSoftInput() {
        val topDivider = binding!!.line2.topInWindow
        val editText = binding!!.editText.bottomInWindow
        val offset = topDivider - editText
        val target = if (offset < DensityUtils.toPixelInt(20)) offset -
                DensityUtils.toPixelInt(20) else 0
        val topViews = getTopViews()
        val bottomViews = getBottomViews()
        val animators = createTranslateAnimators(target.toFloat(), topViews, bottomViews)
        playAnimators(animators)
        // editText becomes an input view only after the move. runResetInput removes it before
        // sliding back.
        addInputViews(binding!!.editText)
    }

    private fun resetInputOffset() {
        val translateTo = 0
        // Reads the offset from imageView, index 0 of getTopViews, and applies it to every view.
        // This assumes all the views share one translation: a translation of -50 gives offset +50.
        val offset = translateTo.toFloat() - getTopViews()[0]!!.translationY
        val topViews = getTopViews()
        val bottomViews = getBottomViews()
        val animators = createTranslateAnimators(offset, topViews, bottomViews)
        playAnimators(animators)
    }

    private var isTinted = false
    /**
     * Tinted when the title bottom reaches the avatar's scrolled top. With titleBottom 150 and
     * filterTop 300, scrollY 150 tints (150 >= 150) but scrollY 100 does not (150 >= 200 fails).
     * isTinted stops the colours being set again on every scroll step.
     */
    private fun onScrollChanged(
        v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        val titleBottom = binding?.xtitleBarLayout?.bottom ?: 0
        val filterTop = binding?.imageFilter?.top ?: 0
        val titleTinted = titleBottom >= filterTop - scrollY
        if (titleTinted) {
            if (!isTinted) {
                isTinted = true
                binding?.xtitleBarLayout?.setBackgroundColor(ContextCompat.getColor(this@RegardSendActivity,
                    R.color.title_white_bg))
                binding?.viewShadowTop?.setBackgroundColor(
                    ContextCompat.getColor(
                        this@RegardSendActivity,
                        R.color.title_white_bg
                    )
                )
            }
        } else {
            if (isTinted) {
                isTinted = false
                binding?.xtitleBarLayout?.setBackgroundColor(Color.TRANSPARENT)
                binding?.viewShadowTop?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * The order matters, because resetInputOffset reads index 0. Views missing from the binding
     * would be null and make createTranslateAnimators throw.
     */
    private fun getTopViews(): Array<View?> {
        return arrayOf(binding?.imageView,
            binding?.imageFilter,
            binding?.textIntroduction,
            binding?.textEmpty,
            binding?.textLabel1,
            binding?.textLabel4)
    }


    private fun getBottomViews(): Array<View?> {
        return arrayOf(binding?.editText, binding?.textLabel2, binding?.listBackView)
    }


    private fun onInputTouch(v: View, e: MotionEvent): Boolean {
        v.getParent().requestDisallowInterceptTouchEvent(true)
        return false
    }


    private fun showPreview() {
        // Builds a received-style bean that shows the typed text under the recipient name from the
        // model, stamped with the current time, so the user sees how the message will look.
        val info = binding?.editText?.getText()?.toString() ?: ""
        val model = presenter?.getModel() as RegardSendModel?
        val regardUserItemBean = model?.regardUserItemBean
        val sendingRegardsBean = RegardReceivedBean(
            25, "", false, "", "", 0, false,
            info,
            regardUserItemBean?.name ?: "",
            "", "", 0,
            System.currentTimeMillis(),
            "", false
        )
        val rootView = getImportantWindowContainer()!!
        val reardView = RegardReceivedViewBuilder.createView(this, rootView, sendingRegardsBean,
            {
                // Both of the builder's callbacks end in dismissImportantWindow.
                this.dismissImportantWindow()
            }, {
                onPreviewDismiss()
            })
        addImportantWindow(reardView)

    }

    private fun onPreviewDismiss() {
        dismissImportantWindow()
    }

    /**
     * The first animator is passed to play and every later one to with, so all of them run
     * together for 100 ms. An empty list starts an empty set.
     */
    private fun playAnimators(vararg animatorsList: List<Animator>) {
        val animatorSet = AnimatorSet()
        var builder: AnimatorSet.Builder? = null
        for (animators in animatorsList) {
            for (animator in animators) {
                if (builder == null) {
                    builder = animatorSet.play(animator)
                } else {
                    builder.with(animator)
                }
            }
        }
        animatorSet.duration = 100
        animatorSet.start()

    }


    private fun bindUserInfo() {
        // The avatar is loaded at 71 dp. An age of 0 leaves textEmpty unchanged.
        val userItem = presenter!!.getRegardUser()!!
        binding?.imageFilter?.let {
            ImageLoader.loadProfileImage(it,
                this,
                userItem.avatar,
                userItem.gender,
                0,
                DensityUtils.toPixelInt(71))
        }

        if (userItem.age != 0) {
            binding?.textEmpty?.setText("" + userItem.age)
        }

        val name = userItem.name
        // Names over five characters are cut to five plus "...", so "Alexandra" becomes
        // "Alexa...".
        if (name.length <= 5) binding?.textIntroduction?.setText(name)
        else {
            binding?.textIntroduction?.setText(name.subSequence(0, 5).toString() + "...")
        }
    }


    override fun hidePayDialog() {
        // Broadcasts send_regard_success with this activity's hashCode as the event id and the
        // recipient uid as data. It then records the analytics event and shows the success window
        // as an important window.
        val eventData = EventData(hashCode().toString())
        eventData.setData(presenter!!.getRegardUser()!!.uid)
        EventBus.dispatchWithData("send_regard_success", eventData)
        StatisticsReporter.getInstance().trackPointWithDefaults(AnalyticsEvents.loveCardSendSucceed)
        val dialogLayout = RegardSendSuccessBinding.inflate(LayoutInflater.from(this))
        dialogLayout.subtitleView.text = ResourceUtils.getSpannableRes(R.string.send_regard_success_hint)
        dialogLayout.root.setTag(R.id.view_data_tag, false)
        dialogLayout.titleView.setOnClickListener(DebouncedClickListener {
            onSuccessConfirmClick(it)
        })
        showImportantWindow(dialogLayout.getRoot())

    }

    /**
     * Opens RegardRecordActivity, then returns RESULT_OK with the regard user under key_data and
     * finishes.
     */
    private fun onSuccessConfirmClick(it: View) {
        dismissImportantWindow()
        startActivity(Intent(this, RegardRecordActivity::class.java))
        val intent = Intent()
        intent.putExtra("key_data", this.presenter!!.getRegardUser())
        this.setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * Holds the dialog and the activity so its buttons can close one or both.
     */
    class ExitDialogListener : ConfirmDialog2.ButtonClickListener {
        private var activity: RegardSendActivity
        private var dialog: ConfirmDialog2

        constructor(dialog: ConfirmDialog2, activity: RegardSendActivity) : super() {
            this.dialog = dialog
            this.activity = activity
        }

        override fun onCancel() {
            dialog.dismiss()
            activity.finish()
        }

        override fun onConfirm() {
            dialog.dismiss()
        }

    }


    private fun updateSendButton(enabled: Boolean) {
        // text and hasInput are computed but do not affect the result. The button follows the
        // enabled argument only, at full opacity when enabled and 0.4 alpha when disabled.
        val text = binding?.editText?.getText()?.trim()
        val hasInput = text?.isNotEmpty() == true
        binding?.textLabel3?.setEnabled(enabled)
        binding?.textLabel3?.setAlpha(if (enabled) 1.0f else 0.4f)
    }

    companion object
}
