/*
 * Builds the bottom-panel views for the recommend screen: a confirm view with an avatar, a super
 * like chooser between quiet and normal sending, and a super message panel, plus a helper that
 * updates a panel's input text and send button color. Each builder inflates a binding or layout,
 * fills its texts and images, and routes clicks to a caller-supplied listener, often through a
 * SlowClickListener. The chooser and the super message panel put opposite values, true and false,
 * under the dialog_is_dismiss tag on the view they return. A single instance is created lazily
 * under a lock and reached through getInstance or instance.
 */
package com.zendator.galnoto.recommend.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.ViewUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.tools.ext.loadRectAvatar
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import kotlin.LazyThreadSafetyMode
import listener.SlowClickListener
import listener.BottomViewListener
import databinding.RecommendVisitorLikeBinding
import databinding.SuperLikeQuietBinding
import databinding.SuperMessageBinding

class RecommendBottomViewProvider private constructor() {

    companion object {
        /**
         * Static entry point for Java callers; it returns the same lazily built object as
         * instance.
         */
        @JvmStatic
        fun getInstance(): RecommendBottomViewProvider = instance

        /**
         * The getter is renamed on the JVM because its default name, getInstance, would clash with
         * the function above.
         */
        @get:JvmName("lazyInstance")
        val instance: RecommendBottomViewProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RecommendBottomViewProvider()
        }
    }

    /**
     * Callbacks for the super message panel; onInput and onSend receive the text field's current
     * contents.
     */
    interface OnSuperMessageListener {
        fun onCancel()
        fun onVideo()
        fun onInput(content: String?)
        fun onSend(content: String?)
    }

    /**
     * Receives the chooser's root view, whether the quiet option is selected and whether the
     * remember box is checked, all read at click time.
     */
    interface OnQuietChooseListener {
        fun onQuietChoose(rootView: View, quiet: Boolean, remember: Boolean)
    }

    /**
     * Sets the text of the view with id input and colors send white when content is non-empty,
     * otherwise with the color_CE108C resource.
     */
    fun inputMessage(
        view: View,
        content: String,
    ) {
        view.findViewById<TextView>(R.id.input)?.text = content
        val send = view.findViewById<TextView>(R.id.send)
        if (content.isNotEmpty()) {
            send.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        } else {
            send.setTextColor(ContextCompat.getColor(view.context, R.color.color_CE108C))
        }
    }

    /**
     * Inflates a fresh view on every call; gender is turned into text by StringUtils.getGenderText
     * and formatted into both the title and the description.
     */
    fun recommendVisitorLike(
        context: Context,
        avatar: String?,
        gender: Int,
        onDialogOperateListener: BottomViewListener
    ): View {
        val itemBinding = RecommendVisitorLikeBinding.inflate(LayoutInflater.from(context))
        itemBinding.titleText.text = getString(R.string.secret_dialog_title, StringUtils.getGenderText(gender))
        itemBinding.descText.text =
            getString(R.string.secret_dialog_description, StringUtils.getGenderText(gender))
        itemBinding.avatarImage.loadRectAvatar(
            context,
            avatar,
            gender,
            0
        )
        itemBinding.sureButton.setOnClickListener(SlowClickListener {
            onDialogOperateListener.onSureClick()
        })
        itemBinding.cancelButton.setOnClickListener(SlowClickListener {
            onDialogOperateListener.onCancelClick()
        })
        return itemBinding.root
    }

    /**
     * Returns null without inflating anything when context is null; gender is used only as a
     * format argument in the texts.
     */
    fun superLikeQuietOrNot(
        context: Context?,
        gender: String,
        quiet: Boolean,
        onQuietChooseListener: OnQuietChooseListener,
    ): View? {
        if (context == null) {
            return null
        }
        val itemBinding = SuperLikeQuietBinding.inflate(LayoutInflater.from(context))
        itemBinding.titleText.text = getString(R.string.title_super_like_quiet, gender)
        ViewUtils.radioButtonNull(arrayOf(itemBinding.quietRadio, itemBinding.normalRadio), context.resources)
        itemBinding.quietRadio.text = context.getString(R.string.super_like_quiet, gender)
        itemBinding.normalRadio.text = context.getString(R.string.super_like_normal, gender)
        ViewUtils.checkBoxNull(context.resources, itemBinding.rememberCheckBox)
        itemBinding.headerImage.setImageResource(R.drawable.superlike_shouwhand)
        itemBinding.touchView.setOnTouchListener(ClickFeedbackTouchListener())
        // Registered before the initial selection below, so setting quietRadio to checked runs it:
        // the hint is hidden, the margin becomes 20dp and the quiet background and text are
        // applied, and unchecking reverses each of these.
        itemBinding.quietRadio.setOnCheckedChangeListener { _, isChecked ->
            itemBinding.hintLayout.visibility = if (isChecked) View.GONE else View.VISIBLE
            (itemBinding.quietButton.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                if (isChecked) 20.dp() else 35.dp()
            itemBinding.quietButton.setBackgroundResource(
                if (isChecked) R.drawable.super_like_quiet_checked_button_background else R.drawable.super_like_quiet_button_background
            )
            itemBinding.quietButton.text = context.getString(
                if (isChecked) R.string.panel_super_like_quiet_button else R.string.panel_super_like_button,
                gender
            )
        }
        // A checked-change listener fires only when the state changes, so choosing normalRadio may
        // not run the listener above; the hint and the lines after this branch set the initial
        // look directly, e.g. quiet false gives a visible hint, a 35dp margin and the plain button
        // text.
        if (quiet) {
            itemBinding.quietRadio.isChecked = true
        } else {
            itemBinding.normalRadio.isChecked = true
            itemBinding.hintLayout.visibility = View.VISIBLE
        }
        (itemBinding.quietButton.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
            if (quiet) 20.dp() else 35.dp()
        itemBinding.quietButton.setBackgroundResource(
            if (quiet) R.drawable.super_like_quiet_checked_button_background else R.drawable.super_like_quiet_button_background
        )
        itemBinding.quietButton.text = context.getString(
            if (quiet) R.string.panel_super_like_quiet_button else R.string.panel_super_like_button,
            gender
        )
        // Tapping the chevron flips the checkbox, which then runs the listener below to swap the
        // icon and show or hide extraLayout.
        itemBinding.chevronImage.setOnClickListener {
            itemBinding.rememberCheckBox.isChecked = !itemBinding.rememberCheckBox.isChecked
        }
        itemBinding.rememberCheckBox.setOnCheckedChangeListener { _, isChecked ->
            itemBinding.chevronImage.setImageResource(if (isChecked) R.drawable.superlike_icon_display else R.drawable.superlike_icon_hidden)
            itemBinding.extraLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        itemBinding.touchView.setOnClickListener(SlowClickListener {
            onQuietChooseListener.onQuietChoose(
                itemBinding.root,
                itemBinding.quietRadio.isChecked,
                itemBinding.rememberCheckBox.isChecked
            )
        })
        itemBinding.root.setTag(R.id.dialog_is_dismiss, true)
        return itemBinding.root
    }


    /**
     * Returns null when context is null; otherwise reuses view or inflates layout_super_message
     * without a parent. If the root has no default_panel_layout, it is returned unchanged with no
     * listeners wired.
     */
    fun superMessage(
        context: Context?,
        view: View?,
        avatar: String?,
        gender: Int,
        onSuperMessageListener: OnSuperMessageListener
    ): View? {
        if (context == null) {
            return null
        }
        var rootView = view
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_super_message, null)
        }
        if (rootView != null) {
            // The super message panel replaces the default panel only when the default panel exists
            val defaultPanel = rootView.findViewById<ConstraintLayout>(R.id.default_panel_layout)
            if (defaultPanel != null) {
                defaultPanel.visibility = View.INVISIBLE
                // Inflating a ViewStub replaces it in the hierarchy, so the stub is found only on
                // the first call for a given root view.
                val itemBinding = SuperMessageBinding.bind(
                    rootView.findViewById<ViewStub>(R.id.panel_stub_super_message).inflate()
                )
                itemBinding.contentLayout.visibility = View.VISIBLE
                itemBinding.avatarImage.loadRectAvatar(
                    context,
                    avatar,
                    gender,
                    23.dp()
                )
                // One listener serves all four buttons and picks the callback by the clicked
                // view's id; a view whose id matches no branch triggers nothing.
                val onClick = SlowClickListener {
                    when (it.id) {
                        R.id.input -> onSuperMessageListener.onInput(itemBinding.inputText.text.toString())
                        R.id.video -> onSuperMessageListener.onVideo()
                        R.id.cancel -> onSuperMessageListener.onCancel()
                        R.id.send -> onSuperMessageListener.onSend(itemBinding.inputText.text.toString())
                    }
                }
                itemBinding.cancelButton.setOnClickListener(onClick)
                itemBinding.inputText.setOnClickListener(onClick)
                itemBinding.videoButton.setOnClickListener(onClick)
                itemBinding.sendButton.setOnClickListener(onClick)
                // Unlike superLikeQuietOrNot, this panel is tagged false under dialog_is_dismiss,
                // and only when the default panel was found.
                rootView.setTag(R.id.dialog_is_dismiss, false)
            }
        }
        return rootView
    }
}
