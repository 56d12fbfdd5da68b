/*
 * Builds standalone chat row views: each factory inflates a layout, attaches the caller's click or
 * submit callbacks and stores tags on the root view for other code to read. Instances come from
 * one lazily created singleton in the companion. Only the input row keeps state. It follows the
 * soft keyboard through a global layout listener that adds a bottom margin to its container while
 * the keyboard is open. That listener is dropped for good once the user cancels or submits.
 */
package layouts

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.DualImageTextBinding
import app.binding.TextRowBinding
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.view3.afterTextChanged2
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import kotlin.jvm.internal.Ref

/**
 * The constructor is private, so callers reach the shared object through getInstance() or
 * instance.
 */
class ChatItemViews private constructor() {
    /**
     * Inflates the big gift row without a parent. The listener goes on the bidding area container,
     * not on the root. The margins are written into the tips view's existing ConstraintLayout
     * params, so that view must sit directly inside a ConstraintLayout or the casts throw.
     */
    fun inflateSizedItem(
        context: Context, width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        listener: View.OnClickListener?
    ): View {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.viewholder_chat_big_gift_item, null)

        itemView.findViewById<View>(R.id.bidding_area_container).setOnClickListener(listener)

        val giftTips = itemView.findViewById<TextView>(R.id.bidding_tips)
        // Both sizes must be nonzero. For example, (120, 0) keeps the size from the layout, while
        // the margins below are applied either way.
        if (width != 0 && height != 0) { //设置礼物尺寸
            giftTips.setHeight(height)
            giftTips.setWidth(width)
        }
        (giftTips.getLayoutParams() as ConstraintLayout.LayoutParams).topMargin = topMargin
        (giftTips.getLayoutParams() as ConstraintLayout.LayoutParams).leftMargin = leftMargin

        itemView.setTag(R.id.item_viewtype, false)
        // Stores the Int 500 under auto_read_item_threshold for whatever reads this tag.
        // createSpannedItem stores 395 under the same key.
        itemView.setTag(R.id.auto_read_item_threshold, 500)
        return itemView
    }

    /**
     * Inflates against group so the row gets layout params from it without being attached. The
     * click callback is bound to the time view, not to the title.
     */
    fun createTextItem(
        context: Context,
        group: ViewGroup?,
        text: String,
        onClick: () -> Unit
    ): View {
        val binding = TextRowBinding.inflate(LayoutInflater.from(context), group, false)

        binding.title.setText(text)
        binding.time.setOnClickListener { onClick.invoke() }

        binding.root.setTag(R.id.item_viewtype, false)
        return binding.getRoot()
    }

    /**
     * The button gets a ClickFeedbackTouchListener for touch feedback and the caller's click
     * listener.
     */
    fun createButtonItem(context: Context?, onClickListener: View.OnClickListener): View {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.viewholder_chat_choice_button, null)
        val bt_execute_all = itemView.findViewById<View>(R.id.bt_execute_all)

        bt_execute_all.setOnTouchListener(ClickFeedbackTouchListener())
        bt_execute_all.setOnClickListener(onClickListener)
        return itemView
    }

    /**
     * One listener serves both buttons, so the caller tells yes from no by the clicked view's id.
     */
    fun createDualButtonItem(context: Context?, listener: View.OnClickListener?): View {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.viewholder_chat_choice_dual_button, null)
        val button_yes = itemView.findViewById<View>(R.id.button_yes)
        val bt_no = itemView.findViewById<View>(R.id.bt_no)

        button_yes.setOnTouchListener(ClickFeedbackTouchListener())
        bt_no.setOnTouchListener(ClickFeedbackTouchListener())

        button_yes.setOnClickListener(listener)
        bt_no.setOnClickListener(listener)
        return itemView
    }

    /**
     * Reads the tip text from the application instance rather than from the given context. It
     * colours the characters at indices 4 and 5 (span 4 to 6), then wires the arrow image to the
     * listener.
     */
    fun createSpannedItem(
        context: Context?,
        listener: View.OnClickListener?
    ): View {
        val binding = DualImageTextBinding.inflate(LayoutInflater.from(context))

        val message = GalnoToApplication.getInstance().getString(R.string.str_chat_supporttips)
        val messageSpanned = SpannableString(message)
        // setSpan throws if the string is shorter than six characters, so every translation of
        // this string must be at least that long.
        messageSpanned.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    binding.getRoot().getContext(),
                    R.color.chat_highlight_feature
                )
            ), 4, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.subtitleText.setText(messageSpanned)

        // 设置监听
        binding.arrowImage.setOnClickListener(listener)

        // This row sets no item_viewtype tag, unlike the other factories. It sets the read
        // threshold 395 and the mic flag instead.
        binding.root.setTag(R.id.auto_read_item_threshold, 395)
        binding.root.setTag(R.id.show_read_item_mic, true)
        return binding.getRoot()
    }

    /**
     * Builds the free-text input row. Both buttons end the session the same way: mark it closed,
     * detach the keyboard listener, hide the keyboard, then report. Cancel reports null and submit
     * reports the untrimmed text.
     */
    fun createInputView(context: Activity, submitEvent: (String?) -> Unit): View {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.viewholder_chat_choice_input, null)
        val tv_submit = itemView.findViewById<AppCompatTextView>(R.id.tv_submit)
        val tv_confirm = itemView.findViewById<AppCompatTextView>(R.id.tv_cancel)
        val et_input_text = itemView.findViewById<AppCompatEditText>(R.id.et_input_text)
        val rootContainer =
            itemView.findViewById<ConstraintLayout>(R.id.rl_input_container)

        val window = context.getWindow()
        val rect = Rect()
        val rootRect = Rect()
        // Ref holders give the listener and click lambdas shared mutable state. The last seen
        // keyboard height starts at 0, and inputClosed starts false.
        val preKeyboardHeight = Ref.IntRef()
        preKeyboardHeight.element = 0
        val inputClosed = Ref.BooleanRef()

        val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                // Keyboard height is the gap between the first and the current visible frame bottom
                if (rect.isEmpty()) {
                    // The frame is captured only on the first layout pass while rect is still
                    // empty, and it then serves as the keyboard-closed baseline.
                    window.getDecorView().getWindowVisibleDisplayFrame(rect)
                }
                window.getDecorView().getWindowVisibleDisplayFrame(rootRect)
                val keyboardHeight: Int = rect.bottom - rootRect.bottom
                // Reacts only when the height changes. setLayoutParams requests another layout
                // that fires this listener again, and without this check the two would loop.
                if (preKeyboardHeight.element != keyboardHeight) {
                    preKeyboardHeight.element = keyboardHeight
                    // If the container's params are not ConstraintLayout params, the listener does
                    // nothing. The height is still recorded, so it will not retry until the height
                    // changes again.
                    val layoutParams =
                        rootContainer.getLayoutParams() as? ConstraintLayout.LayoutParams
                            ?: return@OnGlobalLayoutListener

                    // For example, a baseline bottom of 2000 and a current bottom of 1200 give
                    // 800, which sets the margin to DensityUtils.toPixelInt(200). A height of zero
                    // or less clears the margin.
                    layoutParams.bottomMargin =
                        if (preKeyboardHeight.element > 0) DensityUtils.toPixelInt(200) else 0
                    rootContainer.setLayoutParams(layoutParams)
                }
            }

        tv_confirm.setOnClickListener(DebouncedClickListener { v: View? ->
            inputClosed.element = true
            et_input_text.getViewTreeObserver()
                .removeOnGlobalLayoutListener(onGlobalLayoutListener)
            et_input_text.hideKeyboard(context)
            submitEvent.invoke(null)
        })
        tv_submit.setOnClickListener(DebouncedClickListener { v: View? ->
            inputClosed.element = true
            et_input_text.getViewTreeObserver()
                .removeOnGlobalLayoutListener(onGlobalLayoutListener)
            et_input_text.hideKeyboard(context)
            submitEvent.invoke(et_input_text.getText().toString())
        })
        et_input_text.afterTextChanged2 { editable ->
            val hasText = et_input_text.getText().toString().trim().length > 0
            tv_submit.setEnabled(hasText)
            tv_submit.setTypeface(null, if (hasText) Typeface.BOLD else Typeface.NORMAL)
        }
        // Registers right away so the keyboard is tracked from the first layout after inflation.
        et_input_text.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener)
        et_input_text.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing before adding keeps the listener from being registered twice when the
                // view is attached more than once.
                et_input_text.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(onGlobalLayoutListener)
                if (!inputClosed.element) {
                    et_input_text.getViewTreeObserver()
                        .addOnGlobalLayoutListener(onGlobalLayoutListener)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching drops the listener but leaves inputClosed untouched, so a later attach
                // restores tracking unless the input was closed.
                et_input_text.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        })
        itemView.setTag(R.id.item_viewtype, false)
        return itemView
    }

    /**
     * Cancel sends clickEvent through a DebouncedClickListener. When isDefault is true the title
     * switches to the choice-entry string, otherwise it keeps the layout's text.
     */
    fun createOptionItem(
        context: Context,
        isDefault: Boolean,
        clickEvent: () -> Unit
    ): View {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.viewholder_chat_choice_option, null)
        val tv_select_title: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_select_title)
        itemView.findViewById<View>(R.id.btn_cancel)
            .setOnClickListener(DebouncedClickListener { v: View? -> clickEvent.invoke() })

        //适用于选择题入口标题
        if (isDefault) {
            tv_select_title.setText(R.string.str_choice_entry_title)
        }
        itemView.setTag(R.id.item_viewtype, false)
        return itemView
    }

    /**
     * Reports the chosen option index on submit and -1 on cancel. The Ref starts at 0, so a submit
     * before any option is checked reports 0.
     */
    fun createSelectionItem(context: Context, selectEvent: (Int) -> Unit): View {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.viewholder_chat_choice_select, null)
        val mtv_submit = itemView.findViewById<AppCompatTextView>(R.id.tv_submit)
        val currentIndex = Ref.IntRef()

        val mtv_cancel = itemView.findViewById<View>(R.id.tv_cancel)
        mtv_cancel.setOnClickListener(DebouncedClickListener { v: View? -> selectEvent.invoke(-1) })
        mtv_submit.setOnClickListener(DebouncedClickListener { v: View? ->
            selectEvent.invoke(
                currentIndex.element
            )
        })
        // The checked radio id is turned into its position in this list. For example, option_c
        // gives 2, and an id outside the list gives -1.
        val optionIds: MutableList<Int> =
            mutableListOf(
                R.id.option_a,
                R.id.option_b,
                R.id.option_c,
                R.id.option_d,
                R.id.option_e
            )

        val rg_grp = itemView.findViewById<RadioGroup>(R.id.rg_grp)
        // Any check change records the index and switches submit to enabled, white and bold.
        // Nothing switches it back to its earlier look.
        rg_grp.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            currentIndex.element = optionIds.indexOf(checkedId)
            mtv_submit.setEnabled(true)
            //选中状态，可点击，白色，加粗
            mtv_submit.setTextColor(context.getResources().getColor(R.color.white))
            mtv_submit.setTypeface(null, Typeface.BOLD)
        })
        itemView.setTag(R.id.item_viewtype, false)
        return itemView
    }

    /**
     * The lazy delegate with SYNCHRONIZED mode creates the object once, even under concurrent
     * first access. getInstance() and the lazyInstance getter seen from Java both return that
     * object.
     */
    companion object {
        @JvmStatic
        fun getInstance(): ChatItemViews = instance

        @get:JvmName("lazyInstance")
        val instance: ChatItemViews by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatItemViews() }
    }
}
