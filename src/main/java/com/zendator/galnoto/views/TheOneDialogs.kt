package com.zendator.galnoto.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.util2.DensityUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import tags.ChoiceListener
import window.tags.ImportantWindowCallback
import windows.ReasonChoiceListener

/**
 * Builds the small confirm and guide windows that the screens show as important windows: a title,
 * a line of text where the window has one, and its buttons, each handing the click back to the
 * caller.
 */
object TheOneDialogs {

    fun theOnePermanentRule(activity: Activity, pronoun: String?, listener: View.OnClickListener): View =
        window(activity, activity.getString(R.string.canceled_match_rules_title), pronoun)
            .button(R.string.confirm) { listener.onClick(it) }

    fun theOneCancel(activity: Activity, callback: ImportantWindowCallback): View =
        confirmWindow(activity, activity.getString(R.string.canceled_match_rules_title), null, callback)

    fun theOneExit(activity: Activity, pronoun: String?, callback: ImportantWindowCallback): View =
        confirmWindow(activity, activity.getString(R.string.canceled_match_rules_title), pronoun, callback)

    fun privacyPolicyWindow(activity: Activity, callback: ImportantWindowCallback): View =
        confirmWindow(activity, activity.getString(R.string.galnoto_privacy_policy_title), null, callback)

    fun privacyCloseConfirmWindow(activity: Activity, callback: ImportantWindowCallback): View =
        confirmWindow(activity, activity.getString(R.string.galnoto_privacy_policy_title), null, callback)

    /** The guide to greeting at once, before the questions are answered; confirm greets. */
    fun showSayHiDirectlyGuide(activity: Activity, callback: ImportantWindowCallback): View =
        confirmWindow(activity, activity.getString(R.string.quest_answer_edit_activity_0afb),
            activity.getString(R.string.quest_answer_edit_activity_0afa), callback)

    /** Why the profile is hidden: one button a reason, then a typed reason, then cancel. */
    fun showChoiceDialog(activity: Activity, listener: ChoiceListener): View = scrolling(hideReasonWindow(activity, listener))

    /** Why the WeChat account is hidden: the same reasons as showChoiceDialog. */
    fun showWechatChoiceDialog(activity: Activity, listener: ChoiceListener): View = scrolling(hideReasonWindow(activity, listener))

    /**
     * Why the account is left, on the unregister screen: a picked reason hides the account, the
     * other-reason button asks for typed text, and cancel closes.
     */
    fun createReasonView(activity: Activity, listener: ReasonChoiceListener): View {
        val window = window(activity, activity.getString(R.string.hide_reason_title), activity.getString(R.string.hide_reason_desc))
        listOf(
            R.string.resales_to_another, R.string.reason_find_other, R.string.reason_busy,
            R.string.reason_little_reply, R.string.reason_not_satisfy, R.string.reason_not_like_see
        ).forEach { reason -> window.button(reason) { listener.onChoice(activity.getString(reason)) } }
        return scrolling(window
            .button(R.string.please_add_other_reason) { listener.onConfirm() }
            .button(R.string.cancel) { listener.onCancel() })
    }

    /** showSkip adds a second button that continues the same way. */
    fun signUpPictureGuide(context: Context?, isFemale: Boolean, showSkip: Boolean, listener: View.OnClickListener): View {
        val window = photoGuide(context!!, listener)
        if (showSkip) window.button(R.string.cancel) { listener.onClick(it) }
        return window
    }

    fun createPhotoGuideView(activity: Activity, listener: View.OnClickListener): View = photoGuide(activity, listener)

    fun createPhotoGuide(activity: Activity, listener: View.OnClickListener): View = photoGuide(activity, listener)

    fun createAddPhotoView(activity: Activity, listener: View.OnClickListener): View = photoGuide(activity, listener)

    fun privaTraMbtiTip(activity: Activity, mbtiKeys: List<*>?, listener: View.OnClickListener): View =
        window(activity, activity.getString(R.string.my_mbti_title), mbtiKeys?.joinToString())
            .button(R.string.ok) { listener.onClick(it) }

    /** The buttons carry the ids R.id.tv_modify and R.id.tv_confirm that the caller tells apart. */
    fun completeLocationConfirm(context: Context?, address: String, listener: View.OnClickListener): View =
        window(context!!, context.getString(R.string.fake_location_confirm_tip_first), address)
            .button(R.string.cancel, R.id.tv_modify) { listener.onClick(it) }
            .button(R.string.confirm, R.id.tv_confirm) { listener.onClick(it) }

    /** The share targets and the close button carry the ids that the caller's onClick tells apart. */
    fun shareQuestionView(activity: Activity, avatarUrl: String?, question: String?, listener: View.OnClickListener): View =
        window(activity, question.orEmpty(), null)
            .button(R.string.wechat, R.id.iv_wx_answer_share) { listener.onClick(it) }
            .button(R.string.action_share, R.id.iv_rl_answer_share) { listener.onClick(it) }
            .button(R.string.close, R.id.iv_close_share) { listener.onClick(it) }

    fun createVipDaysDialog(activity: Activity, vipTL: Long, days: Int, listener: View.OnClickListener): View =
        window(activity, days.toString(), java.text.DateFormat.getDateInstance().format(java.util.Date(vipTL)))
            .button(R.string.confirm) { listener.onClick(it) }

    fun createVipDialog(activity: Activity, vipTL: Long, days: Int, listener: View.OnClickListener): View =
        createVipDaysDialog(activity, vipTL, days, listener)

    /** The request-timeout window; its button closes it on the screen that shows it. */
    fun createDialogView(activity: Activity, view: MvpView): View =
        window(activity, activity.getString(R.string.request_timeout), null)
            .button(R.string.confirm) { view.dismissImportantWindow() }

    private fun confirmWindow(context: Context, title: String, text: String?, callback: ImportantWindowCallback) =
        window(context, title, text)
            .button(R.string.confirm) { callback.onConfirm() }
            .button(R.string.cancel) { callback.onCancel() }

    private fun hideReasonWindow(context: Context, listener: ChoiceListener): LinearLayout {
        val window = window(context, context.getString(R.string.hide_reason_title), context.getString(R.string.hide_reason_desc))
        listOf(
            R.string.hide_reason_find_love_galnoto, R.string.hide_reason_find_love_other, R.string.hide_reason_busy,
            R.string.hide_reason_few_response, R.string.hide_reason_action_dissatisfied, R.string.hide_reason_hide_friend
        ).forEach { reason -> window.button(reason) { listener.onChoose(context.getString(reason)) } }
        return window
            .button(R.string.hide_reason_input) { listener.onInput() }
            .button(R.string.cancel) { listener.onCancel() }
    }

    private fun photoGuide(context: Context, listener: View.OnClickListener) =
        window(context, context.getString(R.string.fill_info_photo_guide_title), context.getString(R.string.fill_info_photo_guide_desc))
            .button(R.string.confirm) { listener.onClick(it) }

    /** A window of more rows than a screen holds scrolls, so that its last buttons (typed reason, cancel) stay in reach. */
    private fun scrolling(window: View) = ScrollView(window.context).apply { addView(window) }

    private fun window(context: Context, title: String, text: String?) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        minimumWidth = DensityUtils.toPixelInt(280)
        DensityUtils.toPixelInt(20).let { setPadding(it, it, it, it) }
        setBackgroundColor(Color.WHITE)
        addView(line(context, title))
        if (!text.isNullOrEmpty()) addView(line(context, text))
    }

    private fun line(context: Context, value: String) = TextView(context).apply {
        text = value
        setPadding(DensityUtils.toPixelInt(16), DensityUtils.toPixelInt(8), DensityUtils.toPixelInt(16), DensityUtils.toPixelInt(8))
    }

    /** Rows are padded in dp and a button row is at least a finger's height (48dp), on any screen density. */
    private fun LinearLayout.button(label: Int, id: Int = View.NO_ID, onClick: (View) -> Unit): LinearLayout {
        addView(line(context, context.getString(label)).apply {
            this.id = id
            minHeight = DensityUtils.toPixelInt(48)
            gravity = Gravity.CENTER_VERTICAL
            setOnClickListener(onClick)
        })
        return this
    }
}
