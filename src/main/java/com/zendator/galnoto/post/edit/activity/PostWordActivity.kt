/*
 * Runs the screen for composing a text-only post: an EditText laid over a background image, whose
 * gradient, font color and "top" or "center" layout come from the presenter's model and are
 * applied through the PostWordView callbacks setColors2 and setFontStyle. Center style shows at
 * most 100 characters; longer text is cached whole in the presenter, the field becomes read-only,
 * and a tap or the style button restores the cache and toggles the style. The post button sends
 * the text, colors and font style through PostCreateApi with a presenter-owned listener. The
 * activity is its own MainScope, cancelled in onDestroy, which also times the auto-hiding style
 * tip.
 */
package com.zendator.galnoto.post.edit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.preferences.PreferenceStoreProvider
import com.zendator.library.Utils.DisplayUtils
import com.zendator.library.Utils.ext.afterTextChanged
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.constant.prefs.PrefKeys
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.post.PostCreateApi
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.post.edit.model.PostWordModel
import com.zendator.galnoto.post.edit.presenter.PostEditPresenter
import com.zendator.galnoto.post.edit.view.PostWordView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ConfirmDialog
import kotlinx.android.synthetic.main.activity_post_word.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PostWordActivity : BaseActivityWrapper<PostEditPresenter>(), PostWordView, CoroutineScope by MainScope() {
    /**
     * Length the text watcher saw on its previous call, so the style switch fires only when the
     * text grows from 100 or fewer characters to more than 100, not on every later keystroke.
     */
    private var textLength = 0

    override fun createPresenter(): PostEditPresenter {
        return PostEditPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_word
    }

    override fun initView() {
        initStatusBar()
        findViewById<ImageView>(R.id.ivTextStyle).setColorFilter(Color.parseColor("#333333"))
        val etContent = findViewById<EditText>(R.id.etContent)
        etContent.afterTextChanged { editable ->
            editable?.apply {
                // Example: typing the 101st character in center style with textLength 100 toggles
                // the style and shows the tip; the 102nd sees textLength 101 and does nothing.
                if ("center" == presenter.currentFontStyle() && length > 100) {
                    if (textLength <= 100) {
                        presenter.toggleFontStyle()
                        showStyleTip()
                    }
                }
                textLength = length
            }
        }

        // The color tip shows only once: the flag is written as soon as the tip is shown, so every
        // later launch hides it.
        if (PreferenceStoreProvider.getStore().getBoolean(PrefKeys.KEY_POST_COLOR_TIP, false))
            findViewById<Group>(R.id.groupColorTip).visibility = View.GONE
        else {
            findViewById<Group>(R.id.groupColorTip).visibility = View.VISIBLE
            PreferenceStoreProvider.getStore().putBoolean(PrefKeys.KEY_POST_COLOR_TIP, true)
        }
    }

    override fun setClickListeners() {
        setViewOnClickListener(ivWordColor, ivTextStyle, ivPostWords, ivWordBg)
        ivPostWords.setOnTouchListener(ClickFeedbackTouchListener())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Tapping the background only dismisses the keyboard.
            R.id.ivWordBg -> hideKeyboard(etContent)
            R.id.ivWordColor -> {
                groupColorTip.visibility = View.GONE
                val model = presenter.model
                val length = PostWordModel.COLORS.size
                // always move to a color different from the current one
                val nextInt = model.random.nextInt(length - 1)
                model.colorIndex = (model.colorIndex + 1 + nextInt) % length
                // The new colors go back through the view interface and land in setColors2 below.
                presenter.postWordView.setColors2(presenter.model.getBackgroundColor(), presenter.model.getFontColor())
            }
            R.id.ivTextStyle -> {
                // A hidden cursor in center style marks the truncated, read-only state set by
                // setFontStyle; with a cached full text, the style is toggled first so the watcher
                // sees the new style, then the text is restored, the caret put at the end, the
                // cache cleared, and the plain toggle below skipped.
                if (!etContent.isCursorVisible && "center" == presenter.currentFontStyle()) {
                    val et = presenter.cachedText()
                    if (et?.isNotEmpty() == true) {
                        etContent.isCursorVisible = true
                        etContent.setOnClickListener(null)
                        etContent.isFocusableInTouchMode = true
                        presenter.toggleFontStyle()
                        etContent.setText(presenter.cachedText())
                        etContent.setSelection(presenter.cachedText()?.length ?: 0)
                        presenter.cacheText(null)
                        return
                    }
                }
                presenter.toggleFontStyle()
            }
            R.id.tvContinue -> continueEditing()
            R.id.tvGiveUp -> finish()
            R.id.etContent -> {
                // Same restore as the style button, reached because setFontStyle routes taps on
                // the truncated field here; with nothing cached a tap does nothing.
                if (!etContent.isCursorVisible && "center" == presenter.currentFontStyle()) {
                    val et = presenter.cachedText()
                    if (et?.isNotEmpty() == true) {
                        etContent.isCursorVisible = true
                        etContent.setOnClickListener(null)
                        etContent.isFocusableInTouchMode = true
                        presenter.toggleFontStyle()
                        etContent.setText(presenter.cachedText())
                        etContent.setSelection(presenter.cachedText()?.length ?: 0)
                        presenter.cacheText(null)
                        return
                    }
                }
            }
            R.id.ivPostWords -> {
                // Blank or whitespace-only text is refused with a toast before any loading
                // indicator appears.
                if (etContent.text.isNullOrBlank()) {
                    showToast(R.string.post_word_need_input)
                    return
                }
                val text = etContent.text.toString()
                presenter.baseView?.showLoading()
                val model = presenter.model
                val color1 = model.getBackgroundColor()
                val color2 = model.getFontColor()
                val fonts = model.fontStyle
                // The listener gets the presenter and the submitted text; the request is tagged
                // with the model's httpTag.
                val listener: HttpListener<PostCreateBean> = PostEditPresenter.PostCreateListener(presenter, text)
                val api = PostCreateApi()
                val httpTag = model.httpTag
                // Post type "words"; the colors are the model's current strings, possibly in the
                // "a-b" gradient form that setColors2 parses.
                api.params = PostCreateParams("words").apply {
                    this.words = text
                    this.background = color1
                    this.fontColor = color2
                    this.fontStyle = fonts
                }
                api.request(httpTag, listener)
            }
        }
    }

    /**
     * Back never leaves directly: the dialog cannot be dismissed, confirm keeps editing and cancel
     * finishes.
     */
    override fun onBackPressed() {
        val dialog = ConfirmDialog(this)
        dialog.title(getString(R.string.tips_text))
            .content(getCharSequence(R.string.post_giveup_confirm))
            .confirmText(getString(R.string.post_continue))
            .cancelText(getString(R.string.post_giveup))
            .cancelable(false)
            .listener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    continueEditing()
                }

                override fun onCancel() {
                    finish()
                }

            })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope also stops any pending style-tip job.
        cancel()
    }

    /**
     * center
     * top
     */
    override fun setFontStyle(fontStyle: String) {
        when (fontStyle) {
            "top" -> {
                // Top style uses a smaller font anchored at the top; after 300 ms the field
                // requests focus, and the keyboard is shown only if focus succeeds.
                hideKeyboard(etContent)
                ivTextStyle.setImageResource(R.drawable.icon_post_word_small)
                etContent.setPadding(
                    DisplayUtils.dp2px(this, 21.0f),
                    DisplayUtils.dp2px(this, 15.0f),
                    DisplayUtils.dp2px(this, 21.0f),
                    DisplayUtils.dp2px(this, 50.0f),
                )
                etContent.setTextSize(18.0f)
                etContent.gravity = Gravity.TOP
                (etContent.layoutParams as ConstraintLayout.LayoutParams).k =
                    ConstraintLayout.LayoutParams.UNSET

                etContent.postDelayed({
                    if (etContent.requestFocus()) {
                        val im =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        im.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT)
                    }
                }, 300)
            }
            "center" -> {
                // Switching to center hides a still-visible tip and cancels its timer job so it
                // cannot touch the view later.
                if (groupStyleTip.visibility == View.VISIBLE) {
                    groupStyleTip.visibility = View.GONE
                    if (groupStyleTip.tag is Job) {
                        (groupStyleTip.tag as Job).cancel()
                    }
                }
                ivTextStyle.setImageResource(R.drawable.icon_post_word_big)

                // Over 100 characters, the field first becomes read-only with taps routed to
                // onClick; then, after 300 ms, the full text goes to the presenter cache and only
                // characters 0..99 stay visible.
                if (etContent.text.length > 100) {
                    // center style shows only the first 100 chars; the full text is kept in the presenter
                    hideKeyboard(etContent)
                    etContent.clearFocus()
                    etContent.isCursorVisible = false
                    etContent.isFocusableInTouchMode = false
                    etContent.setOnClickListener(this)
                    etContent.postDelayed({
                        val startIndex = etContent.selectionStart
                        val endIndex = etContent.selectionEnd
                        val text = etContent.text.toString()
                        presenter.cacheText(text)
                        etContent.setText(text.subSequence(0, 100))
                        // A selection start or end past 100 would lie outside the shortened text,
                        // so the cursor is moved to its end.
                        if (startIndex > 100 || endIndex > 100) {
                            etContent.setSelection(etContent.text.length)
                        }
                        etContent.setPadding(
                            DisplayUtils.dp2px(this, 48.0f),
                            DisplayUtils.dp2px(this, 10.0f),
                            DisplayUtils.dp2px(this, 48.0f),
                            DisplayUtils.dp2px(this, 80.0f)
                        )
                        etContent.setTextSize(30.0f)
                        etContent.gravity = Gravity.CENTER_VERTICAL
                        (etContent.layoutParams as ConstraintLayout.LayoutParams).k =
                            R.id.ivWordBg
                    }, 300)
                } else {
                    // Short text gets the center layout at once, with no caching.
                    etContent.setPadding(
                        DisplayUtils.dp2px(this, 48.0f),
                        DisplayUtils.dp2px(this, 10.0f),
                        DisplayUtils.dp2px(this, 48.0f),
                        DisplayUtils.dp2px(this, 80.0f)
                    )
                    etContent.setTextSize(30.0f)
                    etContent.gravity = Gravity.CENTER_VERTICAL
                    (etContent.layoutParams as ConstraintLayout.LayoutParams).k =
                        R.id.ivWordBg
                }
            }
        }
    }

    override fun setColors2(bgColor: String, textColor: String) {
        //bg
        if ("#FFFFFF" == bgColor) {
            ivWordBg.setImageResource(R.drawable.post_white_bg)
        } else {
            val colors = bgColor.split("-").run {
                try {
                    // Example: "#A-#B" gives a two-stop gradient, "#A" repeats one color for a
                    // flat fill, and three or more parts use only the first; any parse error falls
                    // back to a fixed color.
                    if (size == 2) {
                        intArrayOf(
                            Color.parseColor(get(0)),
                            Color.parseColor(get(1))
                        )
                    } else {
                        intArrayOf(
                            Color.parseColor(get(0)),
                            Color.parseColor(get(0))
                        )
                    }
                } catch (e: Exception) {
                    intArrayOf(
                        Color.parseColor("#3648FF"),
                        Color.parseColor("#3648FF")
                    )
                }
            }

            // An existing GradientDrawable is recolored in place instead of being replaced.
            if (ivWordBg.drawable is GradientDrawable) {
                (ivWordBg.drawable as GradientDrawable).colors = colors
            } else {
                ivWordBg.setImageDrawable(GradientDrawable().also {
                    it.colors = colors
                })
            }
        }

        //text
        val textC = Color.parseColor(textColor)
        // The text color also tints the style icon and the title bar's back button.
        ivTextStyle.setColorFilter(textC)
        etContent.setTextColor(textC)
        vTitleBar.findViewById<ImageButton>(R.id.ibBarLeft).setColorFilter(textC)
    }

    override fun onStartPost() {

    }


    override fun onFinishPost() {

    }

    /**
     * Opens the main tab screen with the home tab requested through the "main_tab" extra, then
     * closes this screen.
     */
    override fun navigateHome() {
        startActivity(Intent(this, MainTabMvpActivity::class.java).apply {
            putExtra("main_tab", "tab_home")
        })
        finish()
    }

    /**
     * The hide job is kept in the group's tag so setFontStyle can cancel it early; after 3 seconds
     * it hides the group and clears the tag itself.
     */
    private fun PostWordActivity.showStyleTip() {
        groupStyleTip.visibility = View.VISIBLE
        groupStyleTip.tag = launch {
            delay(3000)
            groupStyleTip.visibility = View.GONE
            groupStyleTip.tag = null
        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves in place a keyboard that the user opened explicitly.
     */
    private fun hideKeyboard(view: EditText) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
