/*
 * Builds the view trees for several popups: an operate dialog, a voice-or-text choice panel and a
 * super message page. Each is inflated from a layout or binding, filled with formatted text and an
 * avatar, and wired so that clicks reach a caller-supplied listener, mostly through
 * DebouncedClickListener. The factory keeps no state of its own, and one shared instance is
 * reached through the companion. bindContent later rewrites the send text and colour of any view
 * holding its two ids. The nested interfaces carry the user's choices back to the caller.
 */
package app.ui.popup

import window.tags.ImportantWindowCallback
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zendator.galnoto.R
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import app.binding.OptionsBinding
import app.binding.ProfileHeaderBinding
import app.binding.ProfileInfoBinding
import kotlin.LazyThreadSafetyMode
import com.zendator.library.tools.ViewUtils
import app.util2.formatStringRes
import app.util2.loadImageFull
import app.util2.toPixelInt
import app.format.GenderFormatter
import app.gesture.fling.DebouncedClickListener

/**
 * The constructor is private, so the lazily built companion instance is the only one.
 */
class DialogViewFactory private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): DialogViewFactory = instance

        @get:JvmName("lazyInstance")
        val instance: DialogViewFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DialogViewFactory()
        }
    }

    /**
     * Both click targets are debounced: actionButton maps to onConfirm and badgeImage to onCancel.
     * The gender goes to loadImageFull along with the avatar URL.
     */
    fun createOperateDialog(
        context: Context,
        avatarUrl: String?,
        gender: Int,
        onDialogOperateListener: ImportantWindowCallback
    ): View {
        val binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context))
        // Subtitle and title come from two different string resources, but both are formatted with
        // the same GenderFormatter text for gender.
        binding.subtitleText.text =
            formatStringRes(R.string.live_common_gender_he, GenderFormatter.formatGender(gender))
        binding.titleText.text =
            formatStringRes(R.string.live_common_gender_she, GenderFormatter.formatGender(gender))
        binding.avatarImage.loadImageFull(context, avatarUrl, gender, 0)
        binding.actionButton.setOnClickListener (DebouncedClickListener { onDialogOperateListener.onConfirm() })
        binding.badgeImage.setOnClickListener (DebouncedClickListener { onDialogOperateListener.onCancel() })
        return binding.root
    }

    /**
     * Returns null when context is null. Otherwise it returns the root of the options layout,
     * tagged true under view_match_chat_message.
     */
    fun createQuietChooseView(
        context: Context?,
        gender: String,
        useVoiceChat: Boolean,
        onQuietChooseListener: QuietChooseListener
    ): View? {
        return context?.let {
            val binding = OptionsBinding.inflate(LayoutInflater.from(context))
            binding.labelFiveText.text =
                formatStringRes(R.string.live_modalvoicegender_verifytip, gender)
            ViewUtils.blankRadioButtons(
                arrayOf(binding.radioTwo, binding.radioOne),
                context.resources
            )
            binding.radioTwo.text =
                context.getString(R.string.live_button_useaudiochat, gender)
            binding.radioOne.text =
                context.getString(R.string.live_button_textchat, gender)
            ViewUtils.blankCheckBoxes(context.resources, binding.checkBox)
            binding.iconTwo.setImageResource(R.drawable.bs_voicechat_s)
            binding.labelFourText.setOnTouchListener(ClickFeedbackTouchListener())

            // This listener is registered before the initial check below, so a start with
            // useVoiceChat true runs it once. Checked voice hides optionLayout and sets a bottom
            // margin of 20 with the textchat background. Unchecked voice shows optionLayout and
            // sets 35 with the plain text background. Both margins pass through toPixelInt.
            binding.radioTwo.setOnCheckedChangeListener { _, isChecked ->
                binding.optionLayout.isVisible = !isChecked
                (binding.labelTwoText.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                    (if (isChecked) 20 else 35).toPixelInt()
                binding.labelTwoText.setBackgroundResource(if (isChecked) R.drawable.bs_textchat_s else R.drawable.bs_text)
                binding.labelTwoText.text =
                    context.getString(
                        if (isChecked) R.string.live_common_showchat_top else R.string.live_common_showchat,
                        gender
                    )
            }
            // Only a change in radioTwo's own state fires the listener above. The non-voice start
            // therefore sets optionLayout visible itself, and the lines after this branch apply
            // margin, background and text for both cases.
            if (useVoiceChat) {
                binding.radioTwo.isChecked = true
            } else {
                binding.radioOne.isChecked = true
                binding.optionLayout.isVisible = true
            }
            (binding.labelTwoText.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                (if (useVoiceChat) 20 else 35).toPixelInt()
            binding.labelTwoText.setBackgroundResource(if (!useVoiceChat) R.drawable.bs_text else R.drawable.bs_textchat_s)
            binding.labelTwoText.text =
                context.getString(
                    if (!useVoiceChat) R.string.live_common_showchat else R.string.live_common_showchat_top,
                    gender
                )
            // Tapping iconOne flips the check box, whose listener then swaps the icon and shows or
            // hides labelThreeText.
            binding.iconOne.setOnClickListener {
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            }
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                binding.iconOne.setImageResource(if (isChecked) R.drawable.bs_selected else R.drawable.bs_unselected)
                binding.labelThreeText.isVisible = isChecked
            }
            // Reports the state at tap time: radioTwo checked means voice, and the check box state
            // is passed as sendGiftLater.
            binding.labelFourText.setOnClickListener(DebouncedClickListener {
                onQuietChooseListener.onChoose(
                    binding.root,
                    binding.radioTwo.isChecked,
                    binding.checkBox.isChecked
                )
            })
            binding.root.setTag(R.id.view_match_chat_message, true)
            binding.root
        }
    }

    /**
     * Returns null when context is null. A supplied destView is reused instead of inflating
     * bs_super_message. When the view has no bs_choice_gender_page, nothing is bound or tagged and
     * the view is returned as it is.
     */
    fun createSuperMessageView(
        context: Context?,
        destView: View?,
        avatarUrl: String?,
        gender: Int,
        onSuperMessageListener: SuperMessageListener
    ): View? {
        return context?.let {
            val rootView =
                destView ?: LayoutInflater.from(context).inflate(R.layout.bs_super_message, null)
            rootView?.findViewById<ConstraintLayout>(R.id.bs_choice_gender_page)?.run {
                // INVISIBLE hides the page but keeps its space in the layout.
                this.visibility = View.INVISIBLE
                // Inflating the ViewStub replaces it with its layout, which is then bound as
                // ProfileInfoBinding.
                val infoBinding = ProfileInfoBinding.bind(rootView.findViewById<ViewStub>(R.id.stub).inflate())
                infoBinding.contentLayout.visibility = View.VISIBLE
                infoBinding.avatarImage.loadImageFull(
                    context,
                    avatarUrl,
                    gender,
                    23.toPixelInt()
                )
                // One listener serves all four texts and branches on the clicked text's id.
                with(
                    DebouncedClickListener {
                        when (it.id) {
                            R.id.follow_text -> {
                                // Both follow_text and fans_text forward the text currently in
                                // fansText, to onSubmit and onSend respectively. Clicks on any
                                // other id do nothing.
                                onSuperMessageListener.onSubmit(infoBinding.fansText.text.toString())
                            }

                            R.id.fans_text -> {
                                onSuperMessageListener.onSend(infoBinding.fansText.text.toString())
                            }

                            R.id.desc_text -> {
                                onSuperMessageListener.onConfirm()
                            }

                            R.id.tag_text -> {
                                onSuperMessageListener.onCancel()
                            }
                        }
                    }
                ) {
                    infoBinding.tagText.setOnClickListener(this)
                    infoBinding.fansText.setOnClickListener(this)
                    infoBinding.descText.setOnClickListener(this)
                    infoBinding.followText.setOnClickListener(this)
                }
                rootView.setTag(R.id.view_match_chat_message, false)
            }
            rootView
        }
    }

    /**
     * Sets the send_btn text when that view exists, and colours sub_confirm_text by whether
     * content is empty. For example, "3" gives imGiftSendNum and "" gives imMessage.
     */
    fun bindContent(view: View, content: String) {
        view.findViewById<TextView>(R.id.send_btn)?.text = content
        view.findViewById<TextView>(R.id.sub_confirm_text).run {
            if (content.length > 0) {
                setTextColor(ContextCompat.getColor(view.context, R.color.imGiftSendNum))
            } else {
                setTextColor(ContextCompat.getColor(view.context, R.color.imMessage))
            }
        }
    }

    /**
     * userVoiceOrText is true when radioTwo, the voice option, was checked; sendGiftLater mirrors
     * the check box.
     */
    interface QuietChooseListener {

        fun onChoose(popupView: View, userVoiceOrText: Boolean, sendGiftLater: Boolean)
    }

    /**
     * Called from createSuperMessageView: tag_text cancels, desc_text confirms, fans_text sends
     * and follow_text submits. The last two pass fansText's text.
     */
    interface SuperMessageListener {

        fun onCancel()

        fun onConfirm()

        fun onSend(text: String)

        fun onSubmit(text: String)
    }


}
