/*
 * Builds the views shown as important windows on the main tab: a location request, a stop
 * confirmation, a profile prompt, rating-guide feedback screens, a guide overlay and a wakeup
 * message. Each method inflates its own layout, wires the caller's listener or lambda onto its
 * buttons and returns the root without attaching it, so the caller decides where it is shown. Most
 * roots also get view tags such as important_window_allow_global or lay_running_business. The
 * class keeps no fields, and its single instance comes from the companion's lazy property.
 */
package com.zendator.galnoto.main.widget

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

import com.zendator.library.tools.extension.afterTextChange
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.views.ClickFeedbackTouchListener

import listener.SlowClickListener
import binding.InfoCompletedBinding
import binding.WakeupBinding

class MainTabImportantWindowProvider private constructor() {
    /**
     * Inflates with no parent, so the root has no layout params until the caller adds it; only the
     * allow button gets the press feedback and the listener.
     */
    fun flashRequestLocationView(context: Context?, onClickListener: View.OnClickListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_flash_request_location, null)
        val allow = view.findViewById<View>(R.id.allow)
        allow.setOnTouchListener(ClickFeedbackTouchListener())
        allow.setOnClickListener(onClickListener)
        return view
    }

    /**
     * Stop and cancel share one listener, so the caller has to tell them apart by the clicked
     * view's id.
     */
    fun flashStopConfirm(context: Context?, onClickListener: View.OnClickListener?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_flash_stop, null)
        val stop = view.findViewById<View>(R.id.stop)
        val cancel = view.findViewById<View>(R.id.cancel)
        stop.setOnTouchListener(ClickFeedbackTouchListener())
        cancel.setOnTouchListener(ClickFeedbackTouchListener())
        stop.setOnClickListener(onClickListener)
        cancel.setOnClickListener(onClickListener)
        return view
    }

    fun infoCompleted(context: Context?, onClickListener: View.OnClickListener?): View {
        val view = LayoutInflater.from(context)
        val viewBinding = InfoCompletedBinding.inflate(view)
        val value = GalnoToApplication.getInstance().getString(R.string.incomplete_profile_party_message)
        val spannableString = SpannableString(value)
        val uiSecondaryColor = ContextCompat.getColor(viewBinding.root.context, R.color.color_ui_secondary)
        // Colors only the characters at indices 4 and 5 because the end index 6 is exclusive; the
        // string must be at least 6 characters long, or setSpan throws.
        spannableString.setSpan(ForegroundColorSpan(uiSecondaryColor), 4, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        viewBinding.messageText.text = spannableString
        viewBinding.actionButton.setOnClickListener(onClickListener)
        viewBinding.root.setTag(R.id.lay_running_business, 395);
        viewBinding.root.setTag(R.id.important_window_tag_enabled, true);
        return viewBinding.root
    }

    /**
     * submitEvent receives null when the form is skipped and the typed text when it is submitted;
     * while the form is open, it is also lifted above the soft keyboard.
     */
    fun ratingsGuideFeedback(context: Activity, submitEvent: (feedBack: String?) -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_important_window_ratings_guide_feedback, null)
        val lazy = view.findViewById<AppCompatTextView>(R.id.skip)
        val submit = view.findViewById<AppCompatTextView>(R.id.submit)
        val suggestionsEt = view.findViewById<AppCompatEditText>(R.id.suggestions_et)
        val lay_goal = view.findViewById<ConstraintLayout>(R.id.lay_goal)
        val window = context.window
        val screenRect = Rect()
        val realScreenRect = Rect()
        // Holds the last applied offset, so the layout params are reassigned only when it changes;
        // reassigning them requests a new layout, which fires this listener again.
        var oldBottom = 0
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // The first visible frame is kept as the baseline, and later frames are measured
            // against it; for example, a baseline bottom of 2000 and a current bottom of 1200 give
            // an offset of 800, so the margin becomes 200dp, and once the bottom is back at 2000
            // the offset is 0 and the margin resets.
            if (screenRect.isEmpty) window.decorView.getWindowVisibleDisplayFrame(screenRect)
            window.decorView.getWindowVisibleDisplayFrame(realScreenRect);
            val offsetHeight = screenRect.bottom - realScreenRect.bottom
            if (oldBottom != offsetHeight) {
                oldBottom = offsetHeight
                val layoutParams = lay_goal.layoutParams as? ConstraintLayout.LayoutParams
                if (layoutParams != null) {
                    //监听键盘弹出高度，并动态修改布局的bottomMargin值
                    //Monitor the keyboard pop-up height, and dynamically modify the layout bottomMargin value
                    layoutParams.bottomMargin = if (offsetHeight > 0) 200.dp() else 0;
                    lay_goal.layoutParams = layoutParams
                }
            }
        }
        // Both buttons detach the layout listener before hiding the keyboard, so the closing
        // keyboard no longer moves lay_goal.
        lazy.setOnClickListener(SlowClickListener {
            //防止内存泄漏 关闭键盘 减下一个软键盘事件
            //Prevent memory leaks, turn off the keyboard and decrease the next soft keyboard event
            suggestionsEt.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            suggestionsEt.hideSoftInput(context)
            submitEvent.invoke(null)
        })
        submit.setOnClickListener(SlowClickListener {
            //防止内存泄漏 关闭键盘 减下一个软键盘事件
            suggestionsEt.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            suggestionsEt.hideSoftInput(context)
            // Passes the raw text untrimmed, although the button's enabled state comes from the
            // trimmed check.
            submitEvent.invoke(suggestionsEt.text.toString())
        })
        // Submit is enabled and bold only while the text has non-whitespace content, and clearing
        // the text disables it again.
        suggestionsEt.afterTextChange {
            //set font
            val hasContent = suggestionsEt.text.toString().trim().isNotEmpty()
            submit.isEnabled = hasContent
            submit.setTypeface(null, if (hasContent) Typeface.BOLD else Typeface.NORMAL);
        }
        // Registered on the same observer the two buttons later remove it from.
        suggestionsEt.viewTreeObserver.addOnGlobalLayoutListener(listener)

        view.setTag(R.id.important_window_allow_global, false)
        return view;
    }

    fun ratingsGuideFeedbackSucceed(context: Context, isSubmit: Boolean, clickEvent: () -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_important_window_ratings_guide_feedback_success, null)
        val des: TextView = view.findViewById<AppCompatTextView>(R.id.des)
        view.findViewById<View>(R.id.confirm).setOnClickListener(SlowClickListener { clickEvent.invoke();})
        // Without a submission, des keeps the text its layout defines; with one, it shows the
        // feedback-success string.
        if(isSubmit) des.setText(R.string.ratings_guide_feedback_success_feedback)
        view.setTag(R.id.important_window_allow_global, false)
        return view
    }

    /**
     * selectEvent gets -1 for skip, otherwise the position of the checked reason in indexList.
     */
    fun ratingsGuideInSite(context: Context, selectEvent: (descIndex: Int) -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_important_window_ratings_guide_in_site, null)
        val submit = view.findViewById<AppCompatTextView>(R.id.submit)
        // Holds the last checked position and starts at 0, so a submit before any check reports
        // position 0.
        var indexValue = 0
        val skip = view.findViewById<View>(R.id.skip)
        // buttons
        skip.setOnClickListener(SlowClickListener { selectEvent.invoke(-1) })

        submit.setOnClickListener(SlowClickListener {
            selectEvent.invoke(indexValue)
        })

        val indexList = listOf(
                R.id.choose_reason1,
                R.id.choose_reason2,
                R.id.choose_reason3,
                R.id.choose_reason4,
                R.id.choose_reason5)


        view.findViewById<RadioGroup>(R.id.rg_reason).setOnCheckedChangeListener { _, checkedId ->

            indexValue = indexList.indexOf(checkedId)

            // Any check enables submit and turns it gold and bold, and no code here turns it back.
            submit.isEnabled = true
            submit.setTextColor(context.resources.getColor(R.color.color_ui_gold))
            submit.setTypeface(null, Typeface.BOLD)
        }
        view.setTag(R.id.important_window_allow_global, false)
        return view
    }

    /**
     * viewCover takes the caller's click, while vs is sized and placed from the given values.
     */
    fun privaTraGuide(context: Context, width: Int, height: Int,
                      leftMargin: Int, topMargin: Int,
                      onClickListener: View.OnClickListener?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.lay_important_window_soul_test, null)
        view.findViewById<View>(R.id.viewCover).setOnClickListener(onClickListener)
        val vs = view.findViewById<TextView>(R.id.vs)
        // A zero width or height keeps the layout's own size for vs, and the margins are applied
        // either way.
        if (width != 0 && height != 0) {
            vs.height = height
            vs.width = width
        }
        (vs.layoutParams as ConstraintLayout.LayoutParams).topMargin = topMargin
        (vs.layoutParams as ConstraintLayout.LayoutParams).leftMargin = leftMargin
        view.setTag(R.id.important_window_allow_global, false)
        view.setTag(R.id.lay_running_business, 500)
        return view
    }

    /**
     * Inflates against parent only to get its layout params; attachToRoot is false, so the caller
     * still adds the root.
     */
    fun wakeup(context: Context, parent: ViewGroup?, text: String, onClick: () -> Unit): View {
        val viewBinding = WakeupBinding.inflate(LayoutInflater.from(context), parent, false);
        viewBinding.messageText.text = text
        viewBinding.actionButton.setOnClickListener {
            onClick()
        };
        viewBinding.root.setTag(R.id.important_window_allow_global, false)
        return viewBinding.root
    }

    companion object {
        /**
         * Java callers use getInstance(), and the property getter is renamed lazyInstance so its
         * JVM name does not clash with that function.
         */
        @JvmStatic
        fun getInstance(): MainTabImportantWindowProvider = instance

        @get:JvmName("lazyInstance")
        val instance: MainTabImportantWindowProvider by lazy {
            MainTabImportantWindowProvider()
        }
    }
}
