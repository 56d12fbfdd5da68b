/*
 * Binds a question-and-answer match message into a chat bubble. refreshHolder sets the timestamp,
 * picks a presenter from the hosting MessageActivity, and, only for a ShsMessageQa with non-empty
 * question and answer lists, hands off to the female or male layout according to the current
 * profile's isShe(). The female layout fills up to three question/answer rows and, when an answer
 * matches sensitive words, inflates a warning block once and keeps it in a field for later binds.
 * The status overload of refreshHolder hides either that warning or n0, depending on the status
 * constant.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageQa
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.presenter.IMatchMessagePresenter
import com.zendator.galnoto.message.presenter.abs.AbsMessagePresenter
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import com.zendator.galnoto.user.verify.utils.RegexUtils
import listener.SlowClickListener
import databinding.DirtyWordWarningBinding
import databinding.QaMessageBinding
import java.text.ParseException

@StabilityInferred(parameters = 0)
class QABubbleProviderTest(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<QaMessageBinding>(context, messageBubbleProvider) {
    /**
     * Null until a sensitive answer first triggers inflation in loadFemaleLayout; afterwards it is
     * reused, so later binds and the status refresh can show or hide its root.
     */
    private var dirtyWordWarningBinding: DirtyWordWarningBinding? = null

    /**
     * Registers the photo click listener on the same three views that the layout methods later
     * pass to loadRectAvatar.
     */
    override fun createHolder(root: View) {
        addAlphaAnimatorView(root)
        setPhotoClickListener(binding?.d0)
        setPhotoClickListener(binding?.f0)
        setPhotoClickListener(binding?.e0)
    }

    /**
     * Non-QA messages, or QA messages with an empty list, leave the question views as the previous
     * bind left them.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        // If getMessageTime throws ParseException, the time view is hidden rather than keeping a
        // previous message's text.
        try {
            binding?.m0?.text = DateUtils.getMessageTime(message.createTime)
            binding?.m0?.visibility = View.VISIBLE
        } catch (e: ParseException) {
            binding?.m0?.visibility = View.GONE
        }
        // Prefer the review presenter, fall back to the friend presenter
        var basePresenter: AbsMessagePresenter? = (context as? MessageActivity)?.reviewPresenter
        // Both presenters stay null when the context is not a MessageActivity; the layouts still
        // run and simply get null avatar data.
        if (basePresenter == null) {
            basePresenter = (context as? MessageActivity)?.friendPresenter
        }
        val ext = message as? ShsMessageQa
        // Both lists must be non-empty because both layout methods read index 0 without a size
        // check.
        if (ext != null && ext.matchQa?.questions
                ?.isNotEmpty() == true && ext.matchQa?.answers?.isNotEmpty() == true
        ) {
            if (AccountRuntimeServices.myProfileStore.get().isShe()) {
                loadFemaleLayout(basePresenter, ext)
            } else {
                //男生本地
                loadMaleLayout(basePresenter, ext)
            }
        }

    }


    override fun generateViewBinding(parent: ViewGroup): QaMessageBinding {
        return QaMessageBinding.inflate(LayoutInflater.from(context), parent, false)
    }


    /**
     * MATCH_QA hides the warning, which does nothing if it was never inflated; REMIND_QA hides n0;
     * any other status changes nothing.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == MATCH_QA) {
            dirtyWordWarningBinding?.root?.gone()
        } else if (status == REMIND_QA) {
            binding?.n0.gone()
        }
    }


    private fun loadFemaleLayout(presenter: AbsMessagePresenter?, ext: ShsMessageQa) {
        //女
        binding?.n0.visibleOrGone((presenter as? IMatchMessagePresenter)?.outTimeMatchTimeOut == true)
        // Hidden first so that a reused holder whose new message has no sensitive answer does not
        // keep showing the warning.
        dirtyWordWarningBinding?.root?.gone()
        if (presenter != null) {
            for (answer in ext.matchQa!!.answers) {
                if (RegexUtils.isMatchSensitiveWords(answer)) {
                    // The field stays non-null after this block, so o0.inflate() is called at most
                    // once per holder.
                    if (dirtyWordWarningBinding == null && binding?.o0 != null) {
                        dirtyWordWarningBinding =
                            DirtyWordWarningBinding.bind(
                                binding!!.o0.inflate()
                            )
                        // The same gender text fills the title, content and report label.
                        val targetSheHe: String = StringUtils.getGenderText(getGender())
                        dirtyWordWarningBinding?.b0?.text =
                            context.getString(R.string.message_text_dirty_word_qa_title, targetSheHe)
                        dirtyWordWarningBinding?.Y?.text =
                            SpannableStringUtils.parseAnnotationStr(
                                context,
                                R.string.message_text_dirty_word_qa_content,
                                targetSheHe
                            )
                        dirtyWordWarningBinding?.Z?.text = context.getString(
                            R.string.message_text_dirty_word_qa_report,
                            targetSheHe
                        )
                        dirtyWordWarningBinding?.Z?.setOnClickListener(SlowClickListener {
                            // The report click is forwarded as "report_click" only while the
                            // holder's weak reference is alive and a custom click listener is set.
                            if (bubbleViewHolderWeakReference?.get() != null && this.onMessageCustomClickListener != null) {
                                this.onMessageCustomClickListener?.customClick(
                                    "report_click",
                                    it,
                                    0,
                                    null
                                )
                            }
                        })
                        // Re-anchors W's top constraint below the inflated warning root, so the
                        // rest of the bubble sits under it.
                        if (dirtyWordWarningBinding != null) {
                            (this.binding?.W?.layoutParams as? ConstraintLayout.LayoutParams)?.topToBottom =
                                dirtyWordWarningBinding?.root?.id ?: 0
                        }
                    }
                    // Runs for each matching answer; further matches only set VISIBLE again.
                    dirtyWordWarningBinding?.root?.visibility = View.VISIBLE
                }
            }

        }

        // 绘制第一问答
        binding?.d0.visibleViews(binding?.a0, binding?.X)
        binding?.d0.loadRectAvatar(
            context,
            presenter?.messageUserBean?.avatar,
            presenter?.messageUserBean?.gender,
            12.dp(),
            40.dp()
        )
        // Row one pairs question 0 with answer 0; isShe() decides which of the two goes to g0 and
        // which to j0.
        binding?.g0?.text =
            if (AccountRuntimeServices.myProfileStore.get().isShe()) ext.matchQa!!.questions[0] else ext.matchQa!!.answers[0]
        binding?.j0?.text =
            if (AccountRuntimeServices.myProfileStore.get().isShe()) ext.matchQa!!.answers[0] else ext.matchQa!!.questions[0]

        // Both lists need more than one item. For example, 2 questions and 3 answers show this row
        // and hide the third.
        if (ext.matchQa!!.questions.size > 1 && ext.matchQa!!.answers.size > 1) {
            binding?.f0.visibleViews(binding?.c0, binding?.Z)
            binding?.f0.loadRectAvatar(
                context,
                presenter?.messageUserBean?.avatar,
                presenter?.messageUserBean?.gender,
                12.dp(),
                40.dp()
            )
            binding?.i0?.text =
                if (AccountRuntimeServices.myProfileStore.get().isShe()) ext.matchQa!!.questions[1] else ext.matchQa!!.answers[1]
            binding?.l0?.text =
                if (AccountRuntimeServices.myProfileStore.get().isShe()) ext.matchQa!!.answers[1] else ext.matchQa!!.questions[1]
        } else {
            // Hiding all three views keeps a reused holder from showing a previous message's
            // second row.
            binding?.f0.gone()
            binding?.c0.gone()
            binding?.Z.gone()
        }

        // The same rule applies to index 2; items at index 3 and beyond are never shown.
        if (ext.matchQa!!.questions.size > 2 && ext.matchQa!!.answers.size > 2) {
            binding?.e0.visibleViews(binding?.b0, binding?.Y)
            binding?.e0.loadRectAvatar(
                context,
                presenter?.messageUserBean?.avatar,
                presenter?.messageUserBean?.gender,
                12.dp(),
                40.dp()
            )
            binding?.h0?.text =
                if (AccountRuntimeServices.myProfileStore.get().isShe()) ext.matchQa!!.questions[2] else ext.matchQa!!.answers[2]
            binding?.k0?.text =
                if (AccountRuntimeServices.myProfileStore.get().isShe()) ext.matchQa!!.answers[2] else ext.matchQa!!.questions[2]
        } else {
            binding?.e0.gone()
            binding?.b0.gone()
            binding?.Y.gone()
        }
    }

    /**
     * Only a single row is used; with several questions, all questions and all answers are joined
     * into numbered multi-line text.
     */
    private fun loadMaleLayout(
        presenter: AbsMessagePresenter?,
        ext: ShsMessageQa
    ) {
        // 男 实现第一问答
        binding?.d0.visibleViews(binding?.a0, binding?.Z)
        binding?.d0.loadRectAvatar(
            context,
            presenter?.messageUserBean?.avatar,
            presenter?.messageUserBean?.gender,
            12.dp(),
            40.dp()
        )
        // Only the question count is checked here. For questions ["A","B"] and answers ["x","y"],
        // j0 gets "1.A\n2.B" and i0 gets "1.x\n2.y".
        if (ext.matchQa!!.questions.size > 1) {
            var temps = StringBuilder()
            var answers = StringBuilder()
            var index = 0
            for (question in ext.matchQa!!.questions) {
                index++
                if (index > 1) {
                    temps.append("\n")
                }
                temps.append("$index.$question")
            }
            // Reset so that answer numbering starts again at 1, independent of the question count.
            index = 0
            for (answer in ext.matchQa!!.answers) {
                index++
                if (index > 1) {
                    answers.append("\n")
                }
                answers.append("$index.$answer")
            }
            binding?.j0?.text = temps.toString()
            binding?.i0?.text = answers.toString()
        } else {
            // With a single question, the raw texts are shown without a "1." prefix.
            binding?.j0?.text = ext.matchQa!!.questions[0]
            binding?.i0?.text = ext.matchQa!!.answers[0]
        }
    }


    companion object {
        /**
         * These are the status values compared by the status overload of refreshHolder.
         */
        const val MATCH_QA = "match_qa"
        const val REMIND_QA = "remind_qa"
    }
}
