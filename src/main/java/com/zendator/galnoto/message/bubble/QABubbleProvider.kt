/*
 * Renders a chat bubble holding up to three question-and-answer pairs from a ShsMessageQa, plus an
 * optional sensitive-word warning and a review entry. The base MessageBindingBubble gets its
 * binding from generateViewBinding, runs createHolder with the root, and calls
 * refreshHolder(position, message) to bind. That call first restyles every row from the profile's
 * isShe() value, then fills in text and visibility. A warning binding is inflated lazily, then
 * kept and shared across binds, and the status overload of refreshHolder later hides it or the
 * review entry for specific status strings. Messages that are not ShsMessageQa, or whose matchQa
 * is null or empty, get every row and the time hidden.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageQa
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.presenter.ReviewMessagePresenter
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.user.verify.utils.RegexUtils
import databinding.DirtyWordWarningBinding
import databinding.QaBubbleBinding
import java.text.ParseException

/**
 * Every view access goes through a safe call on the base class's binding, so each write is skipped
 * while binding is null rather than throwing.
 */
class QABubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<QaBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Holds the warning layout once its stub has been inflated. It is null until the first
     * sensitive answer is seen and is kept afterwards, so the stub is inflated at most once and
     * the match_qa status can hide it later.
     */
    private var dirtyWordWarningBinding: DirtyWordWarningBinding? = null

    /**
     * Passes the root to the base class's addAlphaAnimatorView and does no other setup, so all
     * per-message view state comes from refreshHolder.
     */
    override fun createHolder(root: View) {
        addAlphaAnimatorView(root)
    }

    /**
     * Status-driven update that only hides views: match_qa hides the warning, remind_qa hides the
     * review entry, and any other status leaves the bubble as it is. The message overload sets the
     * review entry again through visibleOrGone, but nothing in this class makes the warning root
     * visible again once hidden.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        when (status) {
            "match_qa" -> {
                // Does nothing when no sensitive answer has triggered inflation yet, because the
                // field is still null.
                dirtyWordWarningBinding?.root?.gone()
            }

            "remind_qa" -> {
                binding?.reviewEntry.gone()
            }
        }

    }

    /**
     * Full bind for one message, in a fixed order. The time is parsed first so a failure can be
     * remembered. Styling is then applied to all twelve text views and six icons, however many
     * rows will show. Content and visibility come last, with an early return so the trailing
     * hide-all block runs only for unusable messages.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Remembers whether the time string could be produced, so the content block can show
        // timeText only after a successful parse.
        var timeParsed = true
        try {
            binding?.timeText?.text = DateUtils.getMessageTime(message.createTime)
        } catch (e: ParseException) {
            timeParsed = false
            binding?.timeText?.visibility = View.GONE
        }
        // Styling depends only on isShe(). When it is true, question views get 12sp text with
        // 3.dpf() extra line spacing and answer views get 15sp with 5.dpf(). The spacing
        // multiplier stays 1 in every call, so only the added amount changes between the two
        // looks.
        if (AccountRuntimeServices.myProfileStore.get().isShe()) {
            binding?.questionText1?.textSize = 12f
            binding?.questionText1?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.questionText1?.setLineSpacing(3.dpf(), 1f)
            binding?.questionSubtext1?.textSize = 12f
            binding?.questionSubtext1?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.questionSubtext1?.setLineSpacing(3.dpf(), 1f)
            binding?.questionIcon1?.setImageResource(2131232466)
            binding?.answerText1?.textSize = 15f
            binding?.answerText1?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.answerText1?.setLineSpacing(5.dpf(), 1f)
            binding?.answerSubtext1?.textSize = 15f
            binding?.answerSubtext1?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.answerSubtext1?.setLineSpacing(5.dpf(), 1f)
            binding?.answerIcon1?.setImageResource(2131232463)
            binding?.questionText2?.textSize = 12f
            binding?.questionText2?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.questionText2?.setLineSpacing(3.dpf(), 1f)
            binding?.questionSubtext2?.textSize = 12f
            binding?.questionSubtext2?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.questionSubtext2?.setLineSpacing(3.dpf(), 1f)
            binding?.questionIcon2?.setImageResource(2131232466)
            binding?.answerText2?.textSize = 15f
            binding?.answerText2?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.answerText2?.setLineSpacing(5.dpf(), 1f)
            binding?.answerSubtext2?.textSize = 15f
            binding?.answerSubtext2?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.answerSubtext2?.setLineSpacing(5.dpf(), 1f)
            binding?.answerIcon2?.setImageResource(2131232463)
            binding?.questionText3?.textSize = 12f
            binding?.questionText3?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.questionText3?.setLineSpacing(3.dpf(), 1f)
            binding?.questionSubtext3?.textSize = 12f
            binding?.questionSubtext3?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.questionSubtext3?.setLineSpacing(3.dpf(), 1f)
            binding?.questionIcon3?.setImageResource(2131232466)
            binding?.answerText3?.textSize = 15f
            binding?.answerText3?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.answerText3?.setLineSpacing(5.dpf(), 1f)
            binding?.answerSubtext3?.textSize = 15f
            binding?.answerSubtext3?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.answerSubtext3?.setLineSpacing(5.dpf(), 1f)
            binding?.answerIcon3?.setImageResource(2131232463)
        } else {
            binding?.questionText1?.textSize = 15f
            binding?.questionText1?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.questionText1?.setLineSpacing(5.dpf(), 1f)
            binding?.questionSubtext1?.textSize = 15f
            binding?.questionSubtext1?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.questionSubtext1?.setLineSpacing(5.dpf(), 1f)
            binding?.questionIcon1?.setImageResource(2131232465)
            binding?.answerText1?.textSize = 13f
            binding?.answerText1?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.answerText1?.setLineSpacing(2.dpf(), 1f)
            binding?.answerSubtext1?.textSize = 13f
            binding?.answerSubtext1?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.answerSubtext1?.setLineSpacing(2.dpf(), 1f)
            binding?.answerIcon1?.setImageResource(2131232460)
            binding?.questionText2?.textSize = 15f
            binding?.questionText2?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.questionText2?.setLineSpacing(5.dpf(), 1f)
            binding?.questionSubtext2?.textSize = 15f
            binding?.questionSubtext2?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.questionSubtext2?.setLineSpacing(5.dpf(), 1f)
            binding?.questionIcon2?.setImageResource(2131232465)
            binding?.answerText2?.textSize = 13f
            binding?.answerText2?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.answerText2?.setLineSpacing(2.dpf(), 1f)
            binding?.answerSubtext2?.textSize = 13f
            binding?.answerSubtext2?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.answerSubtext2?.setLineSpacing(2.dpf(), 1f)
            binding?.answerIcon2?.setImageResource(2131232460)
            binding?.questionText3?.textSize = 15f
            binding?.questionText3?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.questionText3?.setLineSpacing(5.dpf(), 1f)
            binding?.questionSubtext3?.textSize = 15f
            binding?.questionSubtext3?.setTextColor(ContextCompat.getColor(context, 2131100621))
            binding?.questionSubtext3?.setLineSpacing(5.dpf(), 1f)
            binding?.questionIcon3?.setImageResource(2131232465)
            binding?.answerText3?.textSize = 13f
            binding?.answerText3?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.answerText3?.setLineSpacing(2.dpf(), 1f)
            binding?.answerSubtext3?.textSize = 13f
            binding?.answerSubtext3?.setTextColor(ContextCompat.getColor(context, 2131100610))
            binding?.answerSubtext3?.setLineSpacing(2.dpf(), 1f)
            binding?.answerIcon3?.setImageResource(2131232460)
        }
        // Only ShsMessageQa carries matchQa; any other message type falls through to the hide-all
        // block.
        if (message is ShsMessageQa) {
            val friendQuestionsAndAnswers = message.matchQa
            // A null or empty matchQa also falls through to hiding everything. Past this check the
            // code reads questions[0] and answers[0] directly, so it relies on both lists holding
            // at least one entry.
            if (friendQuestionsAndAnswers != null && !friendQuestionsAndAnswers.isEmpty()) {

                // The review entry and warning are handled only on the isShe() side; otherwise
                // those views keep whatever state they already had.
                if (AccountRuntimeServices.myProfileStore.get().isShe()) {

                    // The host activity is the only route to the presenter. For any other context,
                    // maActivity is null, so the review entry is hidden and the sensitive-word
                    // scan is skipped.
                    val maActivity: MessageActivity? =
                        if (context is MessageActivity) context as MessageActivity else null
                    val maViewModel: ReviewMessagePresenter? = maActivity?.reviewPresenter
                    // Shows the review entry only when the presenter reports outTimeMatchTimeOut
                    // as true; a missing presenter counts as false.
                    binding?.reviewEntry.visibleOrGone(maViewModel?.outTimeMatchTimeOut ?: false)
                    if (maViewModel != null) {
                        // Scans every answer, but the null check on the field means inflation
                        // happens at most once per provider. After the first hit, later matches in
                        // this bind or any later one change nothing, including the title, body and
                        // button text built from the gender at that time.
                        for (answer in friendQuestionsAndAnswers.answers) {
                            if (RegexUtils.isMatchSensitiveWords(answer)) {
                                // Needs the stub from the binding. ViewStub.inflate() replaces the
                                // stub in the hierarchy, and DirtyWordWarningBinding binds to the
                                // view it returns.
                                if (dirtyWordWarningBinding == null && binding?.dirtyWordStub != null) {
                                    dirtyWordWarningBinding =
                                        DirtyWordWarningBinding.bind(binding!!.dirtyWordStub.inflate())
                                    // ta is the gender-specific text from
                                    // StringUtils.getGenderText, used as the single format
                                    // argument for the title, the annotated body and the button
                                    // label.
                                    val ta = StringUtils.getGenderText(getGender())
                                    dirtyWordWarningBinding?.warningTitle?.text =
                                        context.getString(2131822434, ta)
                                    dirtyWordWarningBinding?.warningBody?.text =
                                        SpannableStringUtils.parseAnnotationStr(
                                            context, 2131822432,
                                            arrayOf<Any>(ta)
                                        )
                                    dirtyWordWarningBinding?.reportButton?.text =
                                        context.getString(2131822433, ta)
                                    // Forwards a tap as a report_click custom click with the
                                    // tapped view, 0 and null. It only fires while the holder weak
                                    // reference still resolves and a listener is set; otherwise
                                    // the tap is ignored.
                                    val onClickListener: View.OnClickListener = View.OnClickListener {
                                        if (bubbleViewHolderWeakReference != null
                                            && bubbleViewHolderWeakReference!!.get() != null
                                            && onMessageCustomClickListener != null
                                        ) {
                                            onMessageCustomClickListener!!.customClick(
                                                "report_click", it!!, 0, null
                                            )
                                        }
                                    }
                                    dirtyWordWarningBinding?.reportButton?.setOnClickListener(
                                        onClickListener
                                    )
                                    dirtyWordWarningBinding?.let {
                                        // constrain the anchor to the inflated warning view
                                        binding?.dirtyWordAnchor?.layoutParams?.let {
                                            // Only ConstraintLayout params carry the j field; with
                                            // any other params type the anchor is left unchanged.
                                            // The 0 fallback applies only when the warning binding
                                            // or its root is null.
                                            if (it is ConstraintLayout.LayoutParams) {
                                                it.j = dirtyWordWarningBinding?.root?.id ?: 0
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }
                }

                // Brings the time label back only if this bind's parse succeeded, undoing a GONE
                // set by an earlier refreshHolder call.
                if (timeParsed) binding?.timeText?.visibility = View.VISIBLE
                // Row one needs no extra size check beyond the earlier non-empty test; it shows
                // question 0 and answer 0.
                binding?.questionIcon1?.visibility = View.VISIBLE
                binding?.questionText1?.visibility = View.VISIBLE
                binding?.questionText1?.text = friendQuestionsAndAnswers.questions[0]
                binding?.questionSubtext1?.visibility = View.VISIBLE
                binding?.answerIcon1?.visibility = View.VISIBLE
                binding?.answerText1?.visibility = View.VISIBLE
                binding?.answerText1?.text = friendQuestionsAndAnswers.answers[0]
                binding?.answerSubtext1?.visibility = View.VISIBLE
                // A row shows only when both lists reach its index. For example, 3 questions with
                // 2 answers pass the size > 1 test, so row 2 shows, but answers.size > 2 fails, so
                // row 3 is hidden and the third question never appears.
                if (friendQuestionsAndAnswers.questions.size > 1 && friendQuestionsAndAnswers.answers.size > 1) {
                    binding?.questionRow2?.visibility = View.VISIBLE
                    binding?.questionIcon2?.visibility = View.VISIBLE
                    binding?.questionText2?.visibility = View.VISIBLE
                    binding?.questionText2?.text = friendQuestionsAndAnswers.questions[1]
                    binding?.questionSubtext2?.visibility = View.VISIBLE
                    binding?.answerIcon2?.visibility = View.VISIBLE
                    binding?.answerText2?.visibility = View.VISIBLE
                    binding?.answerText2?.text = friendQuestionsAndAnswers.answers[1]
                    binding?.answerSubtext2?.visibility = View.VISIBLE
                    // Nested inside the row-2 branch, so row 3 can only show when row 2 does.
                    if (friendQuestionsAndAnswers.questions.size > 2 && friendQuestionsAndAnswers.answers.size > 2) {
                        binding?.questionRow3?.visibility = View.VISIBLE
                        binding?.questionIcon3?.visibility = View.VISIBLE
                        binding?.questionText3?.visibility = View.VISIBLE
                        binding?.questionText3?.text = friendQuestionsAndAnswers.questions[2]
                        binding?.questionSubtext3?.visibility = View.VISIBLE
                        binding?.answerIcon3?.visibility = View.VISIBLE
                        binding?.answerText3?.visibility = View.VISIBLE
                        binding?.answerText3?.text = friendQuestionsAndAnswers.answers[2]
                        binding?.answerSubtext3?.visibility = View.VISIBLE
                    } else {
                        binding?.questionRow3?.visibility = View.GONE
                        binding?.questionIcon3?.visibility = View.GONE
                        binding?.questionText3?.visibility = View.GONE
                        binding?.questionSubtext3?.visibility = View.GONE
                        binding?.answerIcon3?.visibility = View.GONE
                        binding?.answerText3?.visibility = View.GONE
                        binding?.answerSubtext3?.visibility = View.GONE
                    }
                } else {
                    // With fewer than two usable pairs, rows 2 and 3 are both hidden. Their old
                    // text is left in place, which does not show because the views are GONE.
                    binding?.questionRow2?.visibility = View.GONE
                    binding?.questionIcon2?.visibility = View.GONE
                    binding?.questionText2?.visibility = View.GONE
                    binding?.questionSubtext2?.visibility = View.GONE
                    binding?.answerIcon2?.visibility = View.GONE
                    binding?.answerText2?.visibility = View.GONE
                    binding?.answerSubtext2?.visibility = View.GONE
                    binding?.questionRow3?.visibility = View.GONE
                    binding?.questionIcon3?.visibility = View.GONE
                    binding?.questionText3?.visibility = View.GONE
                    binding?.questionSubtext3?.visibility = View.GONE
                    binding?.answerIcon3?.visibility = View.GONE
                    binding?.answerText3?.visibility = View.GONE
                    binding?.answerSubtext3?.visibility = View.GONE
                }
                // The early return keeps the hide-all block below from undoing the rows just
                // shown.
                return
            }
        }
        // Reached for a non-QA message or a null or empty matchQa. Hides the time and all three
        // rows but does not touch the warning root or the review entry.
        binding?.timeText?.visibility = View.GONE
        binding?.questionIcon1?.visibility = View.GONE
        binding?.questionText1?.visibility = View.GONE
        binding?.questionSubtext1?.visibility = View.GONE
        binding?.answerIcon1?.visibility = View.GONE
        binding?.answerText1?.visibility = View.GONE
        binding?.answerSubtext1?.visibility = View.GONE
        binding?.questionRow2?.visibility = View.GONE
        binding?.questionIcon2?.visibility = View.GONE
        binding?.questionText2?.visibility = View.GONE
        binding?.questionSubtext2?.visibility = View.GONE
        binding?.answerIcon2?.visibility = View.GONE
        binding?.answerText2?.visibility = View.GONE
        binding?.answerSubtext2?.visibility = View.GONE
        binding?.questionRow3?.visibility = View.GONE
        binding?.questionIcon3?.visibility = View.GONE
        binding?.questionText3?.visibility = View.GONE
        binding?.questionSubtext3?.visibility = View.GONE
        binding?.answerIcon3?.visibility = View.GONE
        binding?.answerText3?.visibility = View.GONE
        binding?.answerSubtext3?.visibility = View.GONE
    }

    /**
     * Uses the parent only for layout params; attachToParent is false, so the caller adds the
     * returned view to the hierarchy itself.
     */
    override fun generateViewBinding(parent: ViewGroup): QaBubbleBinding {
        return QaBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
