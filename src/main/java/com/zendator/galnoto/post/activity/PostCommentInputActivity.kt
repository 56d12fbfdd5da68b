/*
 * Shows a comment editor for a post on top of the previous screen and returns the typed text
 * through the activity result. initData reads the post and flags from the launching intent.
 * initView restores the draft and, for eligible posts, adds an action button that builds an
 * AiSuggestPanel the first time it is tapped. initEvent binds the outer area, the send text,
 * keyboard height tracking and hint colouring. The keyboard and the panel take turns in the same
 * space, and leaving through onBackPressed still hands back the trimmed draft, with
 * RESULT_CANCELED.
 */
package com.zendator.galnoto.post.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import app.binding.PostEditorBinding
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.message.panel.AiSuggestPanel
import com.zendator.galnoto.pay.view.PayWindowHandler
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.tools.LengthLimitInputFilter
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.purchase.ActionCallback
import app.purchase.ChatAction
import app.view3.visibleAll

/**
 * Implements ChatAction by forwarding both purchase calls to viewDelegate, so the panel can open
 * paid offers from this page.
 */
class PostCommentInputActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, PostEditorBinding>(), ChatAction {
    private var inputPanel: AiSuggestPanel? = null
    private var postInfo: PostInfoBean? = null
    /**
     * Receives showPurchaseDialog and showPayWindow unchanged, with the same argument order.
     */
    private val viewDelegate = PayWindowHandler()

    /**
     * No presenter is used; all logic lives in this activity.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }
    override fun initState(bundle: Bundle?) {
    }
    /**
     * Must run before initView, which reads postInfo and detailFromMessage; a missing extra leaves
     * postInfo null and detailFromMessage false.
     */
    override fun initData() {
        intent?.let {
            postInfo = it.getParcelableExtra("post_info")
            detailFromMessage = it.getBooleanExtra("post_detail_from_message", false)
        }
    }

    /**
     * Largest keyboard height seen so far, in pixels; stays 0 until the keyboard has reported
     * once, and updateInputPanel then falls back to the stored preference.
     */
    private var softInputHeight = 0
    /**
     * When true, initView skips the AI action button entirely.
     */
    private var detailFromMessage = false

    override fun initEvent() {
        //点击外层空间事件
        setClickListeners(binding?.contentLayout, binding?.hintText)
        // Tapping contentLayout closes the page and tapping hintText sends, as handled in onClick.
        if (binding?.contentLayout != null) {
            bindRootLayout(binding!!.contentLayout)
        }

        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            // Kept per listener so each callback compares against the previous report, not against
            // the maximum.
            private var lastHeight = 0

            // Example: heights 0 → 800 hide the panel and size spaceView to 800; 800 → 0 then
            // closes the page unless the panel has taken over the space.
            override fun onKeyboardHeightChanged(height: Int) {
                when {
                    // A rising keyboard means the user wants to type, so the panel is hidden and
                    // spaceView pushes the editor above the keyboard.
                    height > lastHeight -> {
                        updateInputPanel(false)
                        (binding?.spaceView?.layoutParams as? FrameLayout.LayoutParams)?.height = height
                        binding?.spaceView?.requestLayout()
                    }
                    height < lastHeight -> {
                        // Hiding the keyboard to open the panel also shrinks the height, so the
                        // page closes only when no panel is showing.
                        if (inputPanel?.isShown() != true) {
                            onBackPressed()
                        }
                    }
                }
                lastHeight = height
                // Only ever grows, so a partial height report does not shrink the size used for
                // the panel.
                if (height > softInputHeight) {
                    softInputHeight = height
                }
            }
        })

        binding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Recolours the send text only at the empty boundary. Typing the first character
            // (length 1, count 1) or replacing all text makes it active. Clearing to length 0 with
            // count 0 restores the hint colour. Edits in the middle of non-empty text change
            // nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when {
                    s?.length == count && count > 0 -> binding?.hintText?.setTextColor(getColorById(R.color.color_block))
                    s?.length == 0 && count == 0 -> binding?.hintText?.setTextColor(getColorById(R.color.color_block_hint))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun createBinding(): PostEditorBinding {
        return PostEditorBinding.inflate(layoutInflater)
    }

    /**
     * Only on API 26 is orientation left unspecified; every other level locks to portrait.
     */
    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        @SuppressLint("SourceLockedOrientationActivity")
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    /**
     * While a loading state is showing, the panel is asked to resend the request it still has
     * pending when the page comes back.
     */
    override fun onPreResume() {
        super.onPreResume()
        if (isShowingLoading) {
            inputPanel?.resendPendingRequest()
        }
    }

    /**
     * Switches the action button background between its pressed and normal drawables so it matches
     * the panel state. A null panel matches neither isShown check, so nothing happens before the
     * first tap creates it.
     */
    private fun updateInputPanel(show: Boolean) {
        if (show) {
            if (inputPanel?.isShown() == false) {
                // Shadows the field; the preference value is used only before any keyboard height
                // has been seen.
                val softInputHeight = if (softInputHeight == 0) {
                    PreferenceStoreProvider.getStore().getIntValue("soft_input_height")
                } else {
                    softInputHeight
                }
                inputPanel?.showIn(binding!!.rightContainer, softInputHeight)
                binding?.actionText?.setBackgroundResource(com.zendator.galnoto.R.drawable.bg_green_icon_pressed)
            }
        } else {
            if (inputPanel?.isShown() == true) {
                binding?.actionText?.setBackgroundResource(com.zendator.galnoto.R.drawable.bg_green_icon)
                inputPanel?.hide()
            }
        }
    }
    /**
     * Zero transitions make the page close without animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun initView() {
        setupWindow()
        // Caps input with LengthLimitInputFilter at 60.
        binding?.editText?.filters = arrayOf<InputFilter>(LengthLimitInputFilter(60))
        // Restores a saved draft with the caret at its end; a non-empty draft also marks the send
        // text active, because setText here runs before initEvent adds the TextWatcher.
        postInfo?.commentDraft?.let {
            binding?.editText?.setText(it)
            binding?.editText?.setSelection(it.length)

            if (it.isNotEmpty()) {
                binding?.hintText?.setTextColor(getColorById(R.color.color_block))
            }
        }
        binding?.editText?.setHint(getStringById(R.string.input_content))
        binding?.editText?.requestFocus()
        if (!detailFromMessage) {
            postInfo?.let {
                // The plain return leaves initView itself, since let is inline. For those three
                // types, and for words posts whose text equals either fixed string, the button is
                // never shown.
                when (it.post.type) {
                    "music",
                    "movie",
                    "book" -> return
                    "words" -> {
                        if (it.post.words == "该内容正在审核中,暂不展示。" || it.post.words == "该内容不符合她说用户规范，已被屏蔽。") {
                            return@let
                        }
                    }
                }
                visibleAll(binding?.shadowView, binding?.actionText)
                binding?.actionText?.setOnClickListener (object : DebouncedClickListener {
                    override fun onDebouncedClick(view: View) {
                        // Built on first tap only, from the current counters in AppSessionState;
                        // later taps reuse the same panel.
                        if (inputPanel == null) {
                            val session = AppSessionState
                            inputPanel = AiSuggestPanel(
                                session.aiSuggestCache.aiFreeNum,
                                session.aiSuggestCache.aiHelperNum,
                                true,
                                pageTag,
                                this@PostCommentInputActivity,
                                this@PostCommentInputActivity,
                            object : AiSuggestPanel.AiInputListener {
                                override fun getType(): String = "type_post"
                                override fun getSessionId(): String = postInfo?.session?.sid ?: ""
                                // Returns null when the post has no pid, otherwise a single pid
                                // pair.
                                override fun getUniqueParameter(): List<Pair<String, String>>? {
                                    return postInfo?.post?.pid?.let {
                                        listOf(Pair<String, String>("pid", it))
                                    }
                                }

                                // When ChatHelper reports the match expired, the page closes and
                                // the refresh is refused.
                                override fun canRefresh(): Boolean {
                                    if (ChatHelper.isMatchExpired(getSessionId(), true)) {
                                        onBackPressed()
                                        return false
                                    }
                                    return true
                                }
                                override fun openPurchase() {
                                    showPurchaseDialog(
                                        this@PostCommentInputActivity,
                                        1,
                                        this@PostCommentInputActivity,
                                        this@PostCommentInputActivity,
                                        AnalyticsEvents.buyByCommentClick(),
                                        object : ActionCallback {
                                            override fun onDismiss() {
                                            }

                                            // Tracks the purchase, refreshes the panel's helper
                                            // count from the session cache, defaulting to 0, and
                                            // closes the purchase view.
                                            override fun onAiHelperSelected() {
                                                StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.buyByCommentSuccess(), "评论小助手")
                                                inputPanel?.setHelperCount(AppSessionState.aiSuggestCache.aiHelperNum ?: 0)
                                                dismissBottomView()
                                            }
                                        }
                                    )
                                }

                                // Replaces the text rather than appending. Bringing the keyboard
                                // back then hides the panel through the height listener.
                                override fun onSuggestSelected(content: String) {
                                    binding?.editText?.setText(content)
                                    binding?.editText?.setSelection(content.length)
                                    showSoftInput2(binding?.editText)
                                }
                            },
                        )

                    }
                        // Toggles between the panel and the keyboard. A visible panel yields to
                        // the keyboard, and a hidden one is shown in rightContainer while the
                        // keyboard goes down.
                        if (inputPanel?.isShown() == true) {
                            showSoftInput2(binding?.editText)
                        } else if (inputPanel?.isShown() == false) {
                            updateInputPanel(true)
                            hideSoftInput(binding?.editText)
                        }
                    }
                })
            }
        }
    }

    override fun showPurchaseDialog(
        context: Context,
        status: Int,
        activity: PlayerView?,
        owner: MvpView?,
        point: PointEvent,
        callback: ActionCallback?,
    ) {
        viewDelegate.showPurchaseDialog(context, status, activity, owner, point,callback)
    }

    override fun showPayWindow(
        context: Context,
        status: Int,
        activity: PlayerView?,
        owner: MvpView?,
        point: PointEvent,
        availableProducts: List<PayInfoBean>,
        onSelected: ActionCallback?,
    ) {
        viewDelegate.showPayWindow(context, status, activity, owner, point,availableProducts, onSelected)
    }
    /**
     * Reuses the launching intent as result data, so the caller gets its own extras back plus the
     * trimmed draft under input_comment.
     */
    override fun onBackPressed() {
        val intent = intent
        intent.putExtra("input_comment",binding?.editText?.text.toString().trim())
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }
    override fun onClick(v: View?) {
        super.onClick(v)
        // The outer area closes the page and the hint text sends, as initEvent binds them.
        when (v) {
            // Hides the keyboard first, then exits through onBackPressed so the draft is still
            // returned.
            binding?.contentLayout -> {
                hideSoftInput(binding?.editText)
                onBackPressed()
            }
            binding?.hintText -> {
                // Empty text is ignored silently; whitespace-only text shows a toast instead of
                // sending.
                if (binding?.editText?.text.isNullOrEmpty()) {
                    return
                }
                val input = binding?.editText?.text.toString().trim()
                if (input.isBlank()) {
                    showToast(R.string.user_comment_input_no_emoji)
                } else {
                    // Falls back to a fixed source label when the caller gave no
                    // post_comment_source.
                    val trackSouce = intent.getStringExtra("post_comment_source") ?: "动态页"
                    //统计点位
                    StatisticsReporter.getInstance().trackEvent(
                        AnalyticsEvents.instance.momentCommentClick,
                        AnalyticsEvents.instance.sourceKey to trackSouce,
                        AnalyticsEvents.instance.groupKey to "314对照组"
                    )
                    hideSoftInput(binding?.editText)
                    // A fresh Intent carries only the trimmed comment, unlike the cancel path.
                    val currentIntent = Intent()
                    currentIntent.putExtra("input_comment", input)
                    setResult(Activity.RESULT_OK, currentIntent)
                    finish()
                }
            }
        }
    }
}
