/*
 * Binds a RecyclerView list of chat sessions that mixes section title rows with session rows.
 * adapterData holds the sessions in data and the title rows as numbered positions in titles, and
 * toDataPosition and toAdapterPosition convert between list positions and data indexes. Each
 * single-person session row is drawn in one of two modes: a status mode driven by progress,
 * remind, like values and a two-day expiry window, or an action mode (showActions) that shows a
 * recovery button. Partial refreshes arrive as string payloads and redraw only the widgets tied to
 * that payload. Row clicks go to the three listener fields, which receive list positions rather
 * than data indexes.
 */
package app.chat2

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.model.CanceledMatchRecoveryAction
import com.zendator.galnoto.message.model.CanceledMatchRecoveryMethod
import com.zendator.galnoto.message.model.ChatLevelIconTable
import com.zendator.galnoto.tools.ChatHelper
import app.binding.ProfileCardBinding8
import app.binding.ProgressCardBinding3
import app.binding.TextItemBinding
import app.image4.ImageLoaderFactory
import app.view3.gone
import app.view3.setVisible
import app.view3.truncateGraphemes
import app.view3.visible
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.gesture.fling.IndexedViewListener
import app.gesture.fling.ViewIndexListener
import com.zendator.galnoto.base.mvp.apater.IAdapterArraysData
import app.profileflow.MessagePreviewFormatter
import com.zendator.galnoto.message.model.resolveCanceledMatchRecoveryMethod
import app.format.TimeFormatter
import app.util2.DensityUtils
import app.util2.ImageLoader
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Reads rows from adapterData on every call and keeps no copy, so the caller must notify the
 * adapter after it changes data or titles.
 */
class MessageSessionAdapter(private val adapterData: IAdapterArraysData<MessageContent>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, single-session rows skip the status widgets and show the recovery button through
     * bindRecoveryButton; it is read at bind time, so changing it needs a rebind to show.
     */
    var showActions: Boolean = false
    /**
     * Chooses between a recovery method resolved from each session's recoverMethod and a fixed
     * restore action, both when binding the button and when handling its click.
     */
    var isRecoveryEnabled: Boolean = false
    /**
     * Status codes keyed by session sid, read only by updateSendIcon to choose the send icon.
     */
    private val sessionStatusMap = mutableMapOf<String, Int>()

    /**
     * Holder for single-person sessions, created for every view type other than 1 and 3.
     */
    inner class SingleSessionViewHolder(val binding: ProgressCardBinding3) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The index passed on is bindingAdapterPosition, which counts title rows, so the
            // listener has to map it through toDataPosition to reach a session.
            binding.root.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    clickListener?.onIndexSelected(bindingAdapterPosition)
                }
            })
            // Returns true, consuming the long press, only when a listener is set; with no
            // listener the press goes on to the default handling.
            binding.root.setOnLongClickListener { v ->
                val listener = longClickListener
                if (listener != null) {
                    listener.onViewIndex(v, bindingAdapterPosition)
                    true
                } else {
                    false
                }
            }
            // Recovery button click, handled separately from the row click so it reports an action
            // type as well as the position.
            binding.leftText.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    val position = bindingAdapterPosition
                    // A holder that is being removed or rebound has no position, and the data
                    // lookup below would then be meaningless.
                    if (position == RecyclerView.NO_POSITION) return
                    val action = if (isRecoveryEnabled) {
                        // getOrNull keeps a stale index from throwing; a missing row resolves from
                        // a null recoverMethod.
                        val content = adapterData.data.getOrNull(toDataPosition(position))
                        resolveCanceledMatchRecoveryMethod(content?.session?.recoverMethod).action
                    } else {
                        CanceledMatchRecoveryAction.RESTORE
                    }
                    // A NONE action means the resolved method offers nothing to do, so no callback
                    // is sent.
                    if (action == CanceledMatchRecoveryAction.NONE) return
                    recoverClickListener?.onIndexedView(action.clickType, v, position)
                }
            })
        }

        // The overlay is shown exactly when dim is false, so setDimmed(true) hides overlayView and
        // setDimmed(false) shows it.
        fun setDimmed(dim: Boolean) {
            binding.overlayView.setVisible(!dim)
        }
    }

    /**
     * Holder for team sessions, chosen when a session's team is not null; it shares the row click
     * and long-press rules of SingleSessionViewHolder.
     */
    inner class TeamViewHolder(val binding: ProfileCardBinding8) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    clickListener?.onIndexSelected(bindingAdapterPosition)
                }
            })
            binding.root.setOnLongClickListener {
                val listener = longClickListener
                if (listener != null) {
                    listener.onViewIndex(it, bindingAdapterPosition)
                    true
                } else {
                    false
                }
            }
        }

        /**
         * Used for full binds and for the payload_message_change refresh, so the preview, the
         * draft label and the notify icons all stay in step.
         */
        fun bindMessage(messageContent: MessageContent) {
            val card = binding
            // The preview depends on the current account's gender from the runtime state reader as
            // well as on the message.
            card.countView.text = MessagePreviewFormatter.buildSessionPreview(
                card.root.context,
                RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().user.gender,
                messageContent
            )
            val draft = messageContent.session.draft
            // A draft counts if it has either text or a replied-to message id; either one replaces
            // the send icon with the draft label.
            val hasDraft =
                !draft?.draftContent.isNullOrEmpty() || !draft?.beRepliedMessageId.isNullOrEmpty()
            if (hasDraft) {
                card.nameView.visibility = View.VISIBLE
                card.nameView.setText(R.string.text_chat_message_session_list_status_draft)
                card.badgeIcon.gone()
            } else {
                bindSendIcon(card.badgeIcon, messageContent)
                card.nameView.gone()
            }
            updateNotifyVisibility(messageContent, binding.avatarView, binding.statusIcon)
        }
    }

    /**
     * Title rows only get their text set in onBindViewHolder and have no click handling.
     */
    class TitleViewHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the row's list position, which includes title rows.
     */
    var clickListener: IndexListener? = null
    var longClickListener: ViewIndexListener? = null
    /**
     * Receives the action's clickType, the clicked view and the list position of the row.
     */
    var recoverClickListener: IndexedViewListener? = null

    /**
     * The view type numbers match getItemViewType: 1 for a title row, 3 for a team row, and
     * anything else falls to the single-session layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        1 -> TitleViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        3 -> TeamViewHolder(ProfileCardBinding8.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> SingleSessionViewHolder(ProgressCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * True for a "start" session whose text is empty or exactly one of the listed single-character
     * codes; for example text "6" is not in the list, so the result is false.
     */
    private fun isSimpleGreeting(bean: MessageSessionBean): Boolean =
        "start" == bean.type && (bean.text.isNullOrEmpty() ||
            "1" == bean.text || "2" == bean.text || "3" == bean.text || "4" == bean.text || "5" == bean.text ||
            "7" == bean.text || "8" == bean.text || "9" == bean.text || "a" == bean.text || "b" == bean.text)

    /**
     * True for a "start" session with non-blank text that is not one character long; "6" gives
     * false here as well, so such a session falls through to the later checks in bindSendIcon.
     */
    private fun isLongStartText(bean: MessageSessionBean): Boolean =
        "start" == bean.type && !bean.text.isNullOrBlank() && bean.text!!.length != 1

    /**
     * Full status-mode bind, run when showActions is false; refreshSessionState repeats its
     * progress and closeIcon logic for partial refreshes.
     */
    private fun bindSingleSession(holder: SingleSessionViewHolder, content: MessageContent) {
        holder.binding.contentLayout.visible()

        // tickIcon is shown only when the user is known to have no status, star is 1, and the
        // session is either in probation or below the first chat-level threshold.
        if (content.user?.hasStatus() == false && content.session.star == 1 &&
            (content.session.isProbationTime || content.session.messageNum < ChatLevelIconTable.instance.thresholds[0])
        ) {
            holder.binding.tickIcon.visibility = View.VISIBLE
        } else {
            holder.binding.tickIcon.visibility = View.GONE
        }

        // closeIcon picks one icon from the like values, checked in this order; the remind check
        // below can replace it for active sessions with no recoverMethod.
        if (content.session.uLike == 2 || content.session.uLike == 3 || content.session.tLike == 2) {
            holder.binding.closeIcon.visibility = View.VISIBLE
            holder.binding.closeIcon.setImageResource(R.drawable.button_close_v4)
        } else if (content.session.tLike == 4) {
            holder.binding.closeIcon.visibility = View.VISIBLE
            holder.binding.closeIcon.setImageResource(R.drawable.shield_icon_two_v4)
        } else if (content.session.tLike == 5) {
            holder.binding.closeIcon.visibility = View.VISIBLE
            holder.binding.closeIcon.setImageResource(R.drawable.pinchicon)
        } else {
            holder.binding.closeIcon.visibility = View.GONE
        }

        // Draft and send-icon state must be set before the progress branch, because updateTagBadge
        // and the remind branch then decide titleText and rightText.
        updateDraftStatus(content, holder)
        updateNotifyVisibility(content, holder.binding.rightIcon, holder.binding.arrowIcon)
        // Cancelled sessions, progress -1 and progress 3 or more count as finished: the bar is
        // hidden, the row is dimmed, and titleText becomes a hint badge or is hidden.
        if (isCancelled(content.session) || content.session.progress == -1 || content.session.progress >= 3) {
            holder.binding.progressBar.visibility = View.GONE
            holder.setDimmed(true)
            updateTagBadge(holder, content)
        } else {
            holder.binding.progressBar.visibility = View.VISIBLE
            // With no recoverMethod, remind 1 or 2 replaces the like-based closeIcon with the
            // remind icon.
            if (content.session.recoverMethod == null) {
                if (content.session.remind == 1) {
                    holder.binding.closeIcon.visibility = View.VISIBLE
                    holder.binding.closeIcon.setImageResource(R.drawable.match_remind_icon_v4)
                } else if (content.session.remind == 2) {
                    holder.binding.closeIcon.visibility = View.VISIBLE
                    holder.binding.closeIcon.setImageResource(R.drawable.match_remind_icon_v4)
                }
            }
            // Both the remind 1 case and the expired case fill the bar to elapsedRatio times 100
            // over a two-day window from updateAt, dim the row, and show the time left until
            // updateAt plus two days.
            if (content.session.remind == 1) {
                val progress = TimeFormatter.elapsedRatio(content.session.updateAt, TimeUnit.DAYS.toMillis(2))
                holder.binding.progressBar.setProgress(progress * 100)
                holder.setDimmed(true)
                holder.binding.rightText.visibility = View.GONE
                holder.binding.titleText.visibility = View.VISIBLE
                holder.binding.titleText.setBackgroundResource(R.drawable.text_round_background_ic_4)
                holder.binding.titleText.setTextColor(Color.parseColor("#8674FC"))
                holder.binding.titleText.text = GalnoToApplication.getInstance().getString(
                    R.string.text_message_session_progress_expire,
                    TimeFormatter.formatTimeUntil(content.session.updateAt + TimeUnit.DAYS.toMillis(2))
                )
            } else if (TimeFormatter.isExpired(content.session.updateAt, TimeUnit.DAYS.toMillis(2))) {
                val progress = TimeFormatter.elapsedRatio(content.session.updateAt, TimeUnit.DAYS.toMillis(2))
                holder.binding.progressBar.setProgress(progress * 100)
                holder.setDimmed(true)
                holder.binding.rightText.visibility = View.GONE
                holder.binding.titleText.visibility = View.VISIBLE
                holder.binding.titleText.setBackgroundResource(R.drawable.text_round_background_ic_4)
                holder.binding.titleText.setTextColor(Color.parseColor("#8674FC"))
                holder.binding.titleText.text = GalnoToApplication.getInstance().getString(
                    R.string.text_message_session_progress_expire,
                    TimeFormatter.formatTimeUntil(content.session.updateAt + TimeUnit.DAYS.toMillis(2))
                )
            } else {
                // A session that is neither reminded nor expired shows a full bar and is not
                // dimmed.
                holder.binding.progressBar.setProgress(100f)
                holder.setDimmed(false)
                holder.binding.titleText.visibility = View.GONE
            }
        }

        // leftIcon (the chat-level icon) shows only for non-system users whose status is known to
        // be false, whose progress is outside 0 to 2, and whose messageNum reaches the first
        // threshold; every other branch clears the tag so later refreshes reload the icon.
        if (ChatHelper.isSystemUserZero(content) || ChatHelper.isSystemUserOne(content) || ChatHelper.isSystemUserTwo(content) || ChatHelper.isSystemUserThree(content)) {
            holder.binding.leftIcon.setTag(null)
            holder.binding.leftIcon.visibility = View.GONE
        } else if (content.user?.hasStatus() != false) {
            // hasStatus() != false is also true when user is null, so a session without a user
            // never gets the level icon.
            holder.binding.leftIcon.setTag(null)
            holder.binding.leftIcon.visibility = View.GONE
        } else if (content.session.progress >= 0 && content.session.progress < 3) {
            holder.binding.leftIcon.setTag(null)
            holder.binding.leftIcon.visibility = View.GONE
        } else if (content.session.messageNum >= ChatLevelIconTable.instance.thresholds[0]) {
            // binarySearch needs thresholds in ascending order; a missing value returns minus the
            // insertion point minus one, and -index - 2 turns that into the last threshold below
            // messageNum. With thresholds [10, 50, 200] and messageNum 80 the search returns -3
            // and the index becomes 1; with messageNum 50 it returns 1 directly.
            var index = ChatLevelIconTable.instance.thresholds.binarySearch(content.session.messageNum)
            if (index < 0) index = -index - 2
            // The index stored as the view tag lets payload_message_change skip reloading the same
            // icon.
            holder.binding.leftIcon.setTag(index)
            ImageLoaderFactory.instance.forResourceInto(ChatLevelIconTable.instance.iconIds[index], holder.binding.leftIcon.context, holder.binding.leftIcon)?.loadInto(DensityUtils.toPixelInt(19), DensityUtils.toPixelInt(19))
            holder.binding.leftIcon.visibility = View.VISIBLE
        } else {
            holder.binding.leftIcon.setTag(null)
            holder.binding.leftIcon.visibility = View.GONE
        }

        // The recovery button belongs to action mode only, so status mode always hides it.
        holder.binding.leftText.gone()
    }

    /**
     * Decides whether to show the send icon and which image it uses; the checks run in order and
     * the first match wins.
     */
    private fun bindSendIcon(sendIcon: ImageView, content: MessageContent) {
        val sessionId = content.chatSessionId()
        // With no chat session id the icon keeps the visibility and image it already had, which on
        // a recycled view comes from an earlier row.
        if (sessionId == null) return
        val session = content.session

        // Greetings with a listed code and "aimatching" sessions never show the icon.
        if (isSimpleGreeting(session) || "aimatching" == session.type) {
            sendIcon.gone()
        } else if (isLongStartText(session)) {
            // Long start texts show the icon only when the current account's isShe() is true.
            val selfGender = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe()
            sendIcon.visibility = if (selfGender) View.VISIBLE else View.GONE
        } else if (ChatHelper.isSystemUserTwo(content)) {
            sendIcon.gone()
        } else if (content.isOutMessage(GalnoToApplication.getMyProfile().user.uid.orEmpty())) {
            sendIcon.visibility = View.VISIBLE
            updateSendIcon(sendIcon, sessionId, session)
        } else {
            sendIcon.gone()
        }
    }

    /**
     * Draft state has priority: when a draft exists subtitleText shows the draft label and
     * flagIcon is hidden, so the send icon is never shown next to it.
     */
    private fun updateDraftStatus(content: MessageContent, holder: SingleSessionViewHolder) {
        val draft = content.session.draft
        val hasDraft = !draft?.draftContent.isNullOrEmpty() || !draft?.beRepliedMessageId.isNullOrEmpty()
        if (hasDraft) {
            holder.binding.subtitleText.visibility = View.VISIBLE
            holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_status_draft)
            holder.binding.flagIcon.visibility = View.GONE
        } else {
            bindSendIcon(holder.binding.flagIcon, content)
            // With down 1 the subtitle is hidden; otherwise it shows the default system-notify
            // text only while tagUnread is true.
            if (content.session.down == 1) {
                holder.binding.subtitleText.visibility = View.GONE
            } else {
                // The payload handlers compare subtitleText against this exact string to tell the
                // notify text from the draft label, so the two must stay different.
                holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_system_notify_default)
                holder.binding.subtitleText.visibility = if (content.session.tagUnread) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Picks the send icon image from the cache manager's video uuid checks first, then from
     * sessionStatusMap; with no session or cache manager both cache checks are false.
     */
    private fun updateSendIcon(sendIcon: ImageView, sessionId: String, session: MessageSessionBean) {
        if (GalnoToApplication.getAppComponents().getSession()?.cacheManager?.containsVideoUuidTo(sessionId, session.uuid) == true) {
            sendIcon.setImageResource(R.drawable.bg_message_money)
            return
        }
        if (GalnoToApplication.getAppComponents().getSession()?.cacheManager?.containsVideoUuid(session.uuid) == true) {
            sendIcon.setImageResource(R.drawable.bg_message_money)
            return
        }
        // Status 10 and 11 choose their own images; any other stored value, a blank sid or an
        // absent key gives the default send icon.
        if (session.sid.isNotBlank() && sessionStatusMap.containsKey(session.sid)) {
            when (sessionStatusMap[session.sid]) {
                10 -> sendIcon.setImageResource(R.drawable.bg_message_money)
                11 -> sendIcon.setImageResource(R.drawable.folder_check)
                else -> sendIcon.setImageResource(R.drawable.sendicon)
            }
        } else {
            sendIcon.setImageResource(R.drawable.sendicon)
        }
    }

    /**
     * Sets titleText to a first-chat hint, a reply hint or nothing, for sessions in the finished
     * state; rightText is always hidden here.
     */
    private fun updateTagBadge(holder: SingleSessionViewHolder, content: MessageContent) {
        holder.binding.rightText.visibility = View.GONE
        // Cancelled sessions never get a hint badge.
        if (isCancelled(content.session)) {
            holder.binding.titleText.visibility = View.GONE
            return
        }
        // A first-message hint needs zero messages and excludes system users one, two and three;
        // system user zero is not excluded.
        val isFirstMessage = content.session.messageNum == 0 &&
            !ChatHelper.isSystemUserOne(content) && !ChatHelper.isSystemUserTwo(content) && !ChatHelper.isSystemUserThree(content)
        // A reply hint needs from 1, a type outside "start" and the listed types, a session time
        // less than seven days old, no system user, down not 1 and at least one message; a session
        // with time three days ago passes the age check, one eight days old does not.
        val awaitingReply = content.session.from == 1 && content.session.type != "start" &&
            System.currentTimeMillis() - content.session.time < TimeUnit.DAYS.toMillis(7) &&
            "intention" != content.session.type && "privaTra" != content.session.type &&
            "theone" != content.session.type && "checkFace" != content.session.type &&
            !ChatHelper.isSystemUserZero(content) && !ChatHelper.isSystemUserOne(content) &&
            !ChatHelper.isSystemUserTwo(content) && !ChatHelper.isSystemUserThree(content) &&
            content.session.down != 1 && content.session.messageNum > 0
        // The first-chat hint takes priority; since it needs messageNum 0 and the reply hint needs
        // more than 0, both can never hold at once.
        if (isFirstMessage) {
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.setText(R.string.text_message_session_first_chat_hint)
            holder.binding.titleText.setBackgroundResource(R.drawable.text_round_background_ic_4)
            holder.binding.titleText.setTextColor(Color.parseColor("#8674FC"))
        } else if (awaitingReply && !hasUnreadIndicator(content)) {
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.setText(R.string.text_message_session_reply_hint)
            holder.binding.titleText.setBackgroundResource(R.drawable.text_round_background_ic_3)
            holder.binding.titleText.setTextColor(Color.parseColor("#7DA1D4"))
        } else {
            holder.binding.titleText.visibility = View.GONE
        }
    }

    /**
     * A null cancelled value counts as not cancelled.
     */
    private fun isCancelled(bean: MessageSessionBean): Boolean = bean.cancelled == true

    /**
     * True in any of three cases: system user two while the group cache has unread items, an
     * unread dot on a session outside the special list, or a renew-cancel session whose sid is in
     * the run cache's renewCanceledList.
     */
    private fun hasUnreadIndicator(content: MessageContent): Boolean {
        return (ChatHelper.isSystemUserTwo(content) && GalnoToApplication.getAppRunCache().groupCache.getUnReadCount() > 0) ||
            (content.session.unReadDot() && !ChatHelper.isInSpecialList(content.session.sid)) ||
            (content.session.isRenewCancel() && GalnoToApplication.getAppRunCache().renewCanceledList.contains(content.session.sid))
    }

    /**
     * Progress and closeIcon refresh used by payloads; unlike bindSingleSession it also sets the
     * like-based closeIcon in the finished branch and in the active branch whenever the remind
     * icon does not apply.
     */
    private fun refreshSessionState(holder: SingleSessionViewHolder, content: MessageContent) {
        // Uses the same finished-state test as bindSingleSession, so both paths agree on when the
        // bar is hidden.
        if (isCancelled(content.session) || content.session.progress == -1 || content.session.progress >= 3) {
            holder.binding.progressBar.visibility = View.GONE
            holder.setDimmed(true)
            updateTagBadge(holder, content)
            // In the finished state closeIcon depends on the like values alone; the remind icon is
            // never used here.
            if (content.session.uLike == 2 || content.session.uLike == 3 || content.session.tLike == 2) {
                holder.binding.closeIcon.visibility = View.VISIBLE
                holder.binding.closeIcon.setImageResource(R.drawable.button_close_v4)
            } else if (content.session.tLike == 4) {
                holder.binding.closeIcon.visibility = View.VISIBLE
                holder.binding.closeIcon.setImageResource(R.drawable.shield_icon_two_v4)
            } else if (content.session.tLike == 5) {
                holder.binding.closeIcon.visibility = View.VISIBLE
                holder.binding.closeIcon.setImageResource(R.drawable.pinchicon)
            } else {
                holder.binding.closeIcon.visibility = View.GONE
            }
        } else {
            holder.binding.progressBar.visibility = View.VISIBLE
            // The remind icon replaces the like-based one only when recoverMethod is null and
            // remind is 1 or 2.
            if (content.session.recoverMethod == null && (content.session.remind == 1 || content.session.remind == 2)) {
                holder.binding.closeIcon.visibility = View.VISIBLE
                holder.binding.closeIcon.setImageResource(R.drawable.match_remind_icon_v4)
            } else {
                if (content.session.uLike == 2 || content.session.uLike == 3 || content.session.tLike == 2) {
                    holder.binding.closeIcon.visibility = View.VISIBLE
                    holder.binding.closeIcon.setImageResource(R.drawable.button_close_v4)
                } else if (content.session.tLike == 4) {
                    holder.binding.closeIcon.visibility = View.VISIBLE
                    holder.binding.closeIcon.setImageResource(R.drawable.shield_icon_two_v4)
                } else if (content.session.tLike == 5) {
                    holder.binding.closeIcon.visibility = View.VISIBLE
                    holder.binding.closeIcon.setImageResource(R.drawable.pinchicon)
                } else {
                    holder.binding.closeIcon.visibility = View.GONE
                }
            }
            // Same progress rules as bindSingleSession: remind 1 or an expired two-day window
            // gives a partial, dimmed bar with time-left text, and anything else a full bar.
            if (content.session.remind == 1) {
                val progress = TimeFormatter.elapsedRatio(content.session.updateAt, TimeUnit.DAYS.toMillis(2))
                holder.binding.progressBar.setProgress(progress * 100)
                holder.setDimmed(true)
                holder.binding.rightText.visibility = View.GONE
                holder.binding.titleText.text = GalnoToApplication.getInstance().getString(R.string.text_message_session_progress_expire, TimeFormatter.formatTimeUntil(content.session.updateAt + TimeUnit.DAYS.toMillis(2)))
                holder.binding.titleText.visibility = View.VISIBLE
                holder.binding.titleText.setBackgroundResource(R.drawable.text_round_background_ic_4)
                holder.binding.titleText.setTextColor(Color.parseColor("#8674FC"))
            } else if (TimeFormatter.isExpired(content.session.updateAt, TimeUnit.DAYS.toMillis(2))) {
                val progress = TimeFormatter.elapsedRatio(content.session.updateAt, TimeUnit.DAYS.toMillis(2))
                holder.binding.progressBar.setProgress(progress * 100)
                holder.setDimmed(true)
                holder.binding.rightText.visibility = View.GONE
                holder.binding.titleText.visibility = View.VISIBLE
                holder.binding.titleText.text = GalnoToApplication.getInstance().getString(R.string.text_message_session_progress_expire, TimeFormatter.formatTimeUntil(content.session.updateAt + TimeUnit.DAYS.toMillis(2)))
                holder.binding.titleText.setBackgroundResource(R.drawable.text_round_background_ic_4)
                holder.binding.titleText.setTextColor(Color.parseColor("#8674FC"))
            } else {
                holder.binding.progressBar.setProgress(100f)
                holder.setDimmed(false)
                holder.binding.titleText.visibility = View.GONE
            }
        }
    }

    /**
     * Styles leftText as the recovery button; the holder's click handler reads isRecoveryEnabled
     * again, so the label and the action it sends come from the same flag.
     */
    private fun bindRecoveryButton(holder: SingleSessionViewHolder, content: MessageContent) {
        // With recovery disabled the button is always labelled restore, wraps its content and is
        // drawn at half alpha, while still being clickable.
        if (!isRecoveryEnabled) {
            holder.binding.contentLayout.visible()
            holder.binding.leftText.apply {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                // Assigning layoutParams back to itself goes through View.setLayoutParams, which
                // requests a new layout; changing only the width field would not.
                layoutParams = layoutParams
                gravity = Gravity.START or Gravity.TOP
                setPadding(DensityUtils.toPixelInt(10), paddingTop, DensityUtils.toPixelInt(10), paddingBottom)
                setText(R.string.text_message_session_recovery_restore)
                isEnabled = true
                isClickable = true
                alpha = 0.5f
                setBackgroundResource(R.drawable.bg_recovery_button)
                setTextColor(ContextCompat.getColor(context, R.color.color_recovery_button_text))
            }
            return
        }
        // The resolved method sets the dimming, whether the latest-message area shows, the label
        // and whether the button can be pressed.
        val method = resolveCanceledMatchRecoveryMethod(content.session.recoverMethod)
        // contentDimmed true calls setDimmed(false), which shows the overlay.
        holder.setDimmed(!method.contentDimmed)
        holder.binding.contentLayout.setVisible(method.latestMessageVisible)
        holder.binding.leftText.apply {
            // A fixed 74 dp width with centered text and no side padding, unlike the wrapping
            // layout of the disabled case.
            layoutParams.width = DensityUtils.toPixelInt(74)
            layoutParams = layoutParams
            gravity = Gravity.CENTER
            setPadding(0, paddingTop, 0, paddingBottom)
            // The when has no else, so every method value needs a label here.
            val textRes = when (method) {
                CanceledMatchRecoveryMethod.SEND_REGARD -> R.string.text_message_session_recovery_button
                CanceledMatchRecoveryMethod.RESTORE -> R.string.text_message_session_recovery_restore
                CanceledMatchRecoveryMethod.UNAVAILABLE -> R.string.text_message_session_recovery_indifferent_button
                CanceledMatchRecoveryMethod.RECOVERED -> R.string.text_message_session_recovery_completed_button
            }
            setText(textRes)
            // A disabled method also gets the completed background and text color, so the button
            // looks inactive as well as ignoring taps.
            isEnabled = method.buttonEnabled
            isClickable = method.buttonEnabled
            alpha = 1f
            val bgRes = if (method.buttonEnabled) R.drawable.bg_recovery_button else R.drawable.bg_recovery_completed
            setBackgroundResource(bgRes)
            val textColor = if (method.buttonEnabled) R.color.color_recovery_button_text else R.color.color_recovery_completed_text
            setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    /**
     * Full bind; positions are list positions and data rows are reached through toDataPosition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                // The title text comes from the titles entry whose number equals this position;
                // with no match the text is set to null.
                holder.binding.root.text = adapterData.titles?.find { it.first.toInt() == position }?.second
            }

            is TeamViewHolder -> {
                val dataPosition = toDataPosition(position)
                val content = adapterData.data[dataPosition]
                // A row typed as team whose content is not a team session returns without binding,
                // so the recycled views keep their old content.
                if (!content.isTeamSession()) return
                val team = content.team ?: return
                val roster = team.members

                // Four avatar slots are filled from the first four roster members; a missing
                // member loads a null avatar with gender 1, and the corner radius is half the
                // small dimension.
                ImageLoader.loadAvatar(holder.binding.photoOne, holder.binding.root.context,
                    ProfileAvatar(roster.getOrNull(0)?.avatar, roster.getOrNull(0)?.gender ?: 1), 0,
                    holder.binding.root.resources.getDimension(R.dimen.binding_dimension_small).toInt() / 2)

                ImageLoader.loadAvatar(holder.binding.photoTwo, holder.binding.root.context,
                    ProfileAvatar(roster.getOrNull(1)?.avatar, roster.getOrNull(1)?.gender ?: 1), 0,
                    holder.binding.root.resources.getDimension(R.dimen.binding_dimension_small).toInt() / 2)

                ImageLoader.loadAvatar(holder.binding.photoThree, holder.binding.root.context,
                    ProfileAvatar(roster.getOrNull(2)?.avatar, roster.getOrNull(2)?.gender ?: 1), 0,
                    holder.binding.root.resources.getDimension(R.dimen.binding_dimension_small).toInt() / 2)

                ImageLoader.loadAvatar(holder.binding.photoFour, holder.binding.root.context,
                    ProfileAvatar(roster.getOrNull(3)?.avatar, roster.getOrNull(3)?.gender ?: 1), 0,
                    holder.binding.root.resources.getDimension(R.dimen.binding_dimension_small).toInt() / 2)

                // Team names are shortened to 13 graphemes, so combined characters are not split.
                holder.binding.bioView.text = ChatHelper.getTeamNames(roster).truncateGraphemes(13)

                // Preview, draft and notify icons are shared with the payload_message_change path
                // through bindMessage.
                holder.bindMessage(content)
            }

            is SingleSessionViewHolder -> {
                val dataPosition = toDataPosition(position)
                val content = adapterData.data[dataPosition]
                // Outline clipping is turned off for system users one and three, which use fixed
                // drawables instead of loaded photos.
                holder.binding.avatarImage.clipToOutline =
                    (!ChatHelper.isSystemUserOne(content) && !ChatHelper.isSystemUserThree(content))
                // badgeIcon is visible for system users zero, one and three, before any
                // mode-specific binding.
                holder.binding.badgeIcon.setVisible(ChatHelper.isSystemUserZero(content) || ChatHelper.isSystemUserOne(content) || ChatHelper.isSystemUserThree(content))

                if (content.isSingleSession()) {
                    // A single session without a user returns here, so the caption, mode widgets
                    // and background below are not bound.
                    val user = content.user ?: return
                    if (ChatHelper.isSystemUserZero(content)) {
                        // System users get a fixed name written into the user object, so anything
                        // that later reads user.name sees this label.
                        user.name = "小她"
                        ImageLoader.loadProfileImage(holder.binding.avatarImage, holder.binding.root.context, user.avatar, user.gender, 0, GalnoToApplication.getInstance().resources.getDimension(R.dimen.binding_dimension_small).toInt())
                    } else if (ChatHelper.isSystemUserOne(content)) {
                        user.name = "心意直通卡"
                        holder.binding.avatarImage.setImageResource(R.drawable.avatar_icon_v5)
                    } else if (ChatHelper.isSystemUserTwo(content)) {
                        user.name = "女生找搭子"
                        holder.binding.avatarImage.setImageResource(R.drawable.disconnection_friend_icon_v4)
                    } else if (ChatHelper.isSystemUserThree(content)) {
                        user.name = GalnoToApplication.getInstance().getString(R.string.text_profile_similar_section_title)
                        holder.binding.avatarImage.setImageResource(R.drawable.avatar_icon_three_v5)
                    } else {
                        ImageLoader.loadProfileImage(holder.binding.avatarImage, holder.binding.root.context, user.avatar, user.gender, 0, GalnoToApplication.getInstance().resources.getDimension(R.dimen.binding_dimension_small).toInt())
                    }
                    // bodyText shows the name after the system-user label has been applied.
                    holder.binding.bodyText.text = user.name
                }

                // The caption is an unread-letter hint for system user one, a pending-count text
                // for system user two, and the formatted message preview for everyone else.
                if (ChatHelper.isSystemUserOne(content)) {
                    holder.binding.captionText.text = ChatHelper.getUnreadLetterHint(content)
                } else if (ChatHelper.isSystemUserTwo(content)) {
                    val pendingCount = GalnoToApplication.getAppRunCache().groupCache.getUnReadCount()
                    // Counts above 99 use a capped text, 1 to 99 put the number into the text, and
                    // 0 or less use a fixed prompt; 150 gives the capped text and 5 gives the text
                    // with 5.
                    holder.binding.captionText.text = when {
                        pendingCount > 99 -> "你有99+个人的找搭子消息待回复"
                        pendingCount > 0 -> "你有${pendingCount}个人的找搭子消息待回复"
                        else -> "查看你的找搭子消息"
                    }
                } else {
                    holder.binding.captionText.text = MessagePreviewFormatter.buildSessionPreview(
                        holder.binding.root.context,
                        RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().user.gender,
                        content
                    )
                }

                // Action mode hides the status widgets (tick, subtitle, title, notify icons, bar,
                // right text), shows the row undimmed and adds the recovery button.
                if (showActions) {
                    holder.binding.tickIcon.visibility = View.GONE
                    if (content.session.uLike == 2 || content.session.uLike == 3 || content.session.tLike == 2) {
                        holder.binding.closeIcon.visibility = View.VISIBLE
                        holder.binding.closeIcon.setImageResource(R.drawable.button_close_v4)
                    } else if (content.session.tLike == 4) {
                        holder.binding.closeIcon.visibility = View.VISIBLE
                        holder.binding.closeIcon.setImageResource(R.drawable.shield_icon_two_v4)
                    } else if (content.session.tLike == 5) {
                        holder.binding.closeIcon.visibility = View.VISIBLE
                        holder.binding.closeIcon.setImageResource(R.drawable.pinchicon)
                    } else {
                        holder.binding.closeIcon.visibility = View.GONE
                    }
                    bindSendIcon(holder.binding.flagIcon, content)
                    holder.binding.subtitleText.visibility = View.GONE
                    holder.binding.titleText.visibility = View.GONE
                    holder.binding.rightIcon.visibility = View.GONE
                    holder.binding.arrowIcon.visibility = View.GONE
                    holder.binding.progressBar.visibility = View.GONE
                    holder.setDimmed(false)
                    holder.binding.rightText.visibility = View.GONE

                    // This block sets closeIcon's final state in action mode: the remind icon when
                    // recoverMethod is null and remind is 1 or 2, and hidden in every other case.
                    if (content.session.recoverMethod == null) {
                        if (content.session.remind == 1) {
                            holder.binding.closeIcon.visibility = View.VISIBLE
                            holder.binding.closeIcon.setImageResource(R.drawable.match_remind_icon_v4)
                        } else if (content.session.remind == 2) {
                            holder.binding.closeIcon.visibility = View.VISIBLE
                            holder.binding.closeIcon.setImageResource(R.drawable.match_remind_icon_v4)
                        } else {
                            holder.binding.closeIcon.visibility = View.GONE
                        }
                    } else {
                        holder.binding.closeIcon.visibility = View.GONE
                    }
                    // Same level-icon rule as status mode except that system users are not
                    // excluded, and the tag is cleared whenever the icon is hidden.
                    if (content.user?.hasStatus() != false || (content.session.progress >= 0 && content.session.progress < 3)) {
                        holder.binding.leftIcon.setTag(null)
                        holder.binding.leftIcon.visibility = View.GONE
                    } else if (content.session.messageNum >= ChatLevelIconTable.instance.thresholds[0]) {
                        var index = ChatLevelIconTable.instance.thresholds.binarySearch(content.session.messageNum)
                        if (index < 0) index = -index - 2
                        holder.binding.leftIcon.setTag(index)
                        ImageLoaderFactory.instance.forResourceInto(ChatLevelIconTable.instance.iconIds[index], holder.binding.leftIcon.context, holder.binding.leftIcon)?.loadInto(DensityUtils.toPixelInt(19), DensityUtils.toPixelInt(19))
                        holder.binding.leftIcon.visibility = View.VISIBLE
                    } else {
                        holder.binding.leftIcon.setTag(null)
                        holder.binding.leftIcon.visibility = View.GONE
                    }
                    // bindRecoveryButton runs after making leftText visible and may still hide
                    // contentLayout or change dimming according to the resolved method.
                    holder.binding.leftText.visible()
                    bindRecoveryButton(holder, content)
                } else {
                    // Status mode uses bindSingleSession, which also hides leftText.
                    bindSingleSession(holder, content)
                }
                // The background is cleared on every bind of a single-session row, so a recycled
                // view keeps no earlier background.
                holder.binding.root.background = null
            }
        }
    }

    /**
     * Partial bind: an empty payload list does a full bind; otherwise each string payload updates
     * only its widgets, and title rows or non-string payloads are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (holder is SingleSessionViewHolder || holder is TeamViewHolder) {
            // Only back-to-back repeats are skipped: payloads [a, a, b, a] run a, b and then a
            // again.
            var last = ""
            for (payload in payloads) {
                if (payload is String && last != payload) {
                    val data = payload
                    // The data row is looked up again for each payload, so each one works on the
                    // current data.
                    val content = adapterData.data[toDataPosition(position)]
                    if ("payload_un_read" == data) {
                        // In action mode the unread payload changes nothing, because the status
                        // widgets are hidden there.
                        if (!showActions) {
                            if (holder is SingleSessionViewHolder) {
                                holder.binding.arrowIcon.visibility = if (hasUnreadIndicator(content)) View.VISIBLE else View.GONE
                                // The subtitle is refreshed only while it shows the default notify
                                // text, which keeps the draft label from being overwritten.
                                if (holder.binding.subtitleText.text == GalnoToApplication.getInstance().getString(R.string.text_chat_message_session_list_system_notify_default)) {
                                    holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_system_notify_default)
                                    holder.binding.subtitleText.visibility = if (content.session.tagUnread) View.VISIBLE else View.GONE
                                }
                                if (ChatHelper.isSystemUserOne(content)) {
                                    holder.binding.captionText.text = ChatHelper.getUnreadLetterHint(content)
                                } else if (ChatHelper.isSystemUserTwo(content)) {
                                    val pendingCount = GalnoToApplication.getAppRunCache().groupCache.getUnReadCount()
                                    if (pendingCount > 99) {
                                        holder.binding.captionText.text = "你有99+个人的找搭子消息待回复"
                                    } else if (pendingCount > 0) {
                                        holder.binding.captionText.text = "你有${pendingCount}个人的找搭子消息待回复"
                                    } else {
                                        holder.binding.captionText.text = "查看你的找搭子消息"
                                    }
                                }
                                // The hint badge is left alone during the probation time.
                                if (!content.session.isProbationTime) {
                                    updateTagBadge(holder, content)
                                }
                            } else if (holder is TeamViewHolder) {
                                updateNotifyVisibility(content, holder.binding.avatarView, holder.binding.statusIcon)
                            }
                        }
                    } else if ("payload_friend_change" == data) {
                        // A friend change reapplies the tick rule, the notify icons, the subtitle
                        // and the progress state without touching the caption or avatar.
                        if (holder is SingleSessionViewHolder) {
                            if (content.user?.hasStatus() == false && content.session.star == 1 && (content.session.isProbationTime || content.session.messageNum < ChatLevelIconTable.instance.thresholds[0])) {
                                holder.binding.tickIcon.visibility = View.VISIBLE
                            } else {
                                holder.binding.tickIcon.visibility = View.GONE
                            }
                            updateNotifyVisibility(content, holder.binding.rightIcon, holder.binding.arrowIcon)
                            // Same guard as the unread payload: a draft label in the subtitle is
                            // kept.
                            if (holder.binding.subtitleText.text == GalnoToApplication.getInstance().getString(R.string.text_chat_message_session_list_system_notify_default)) {
                                if (content.session.down == 1) {
                                    holder.binding.subtitleText.visibility = View.GONE
                                } else {
                                    holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_system_notify_default)
                                    holder.binding.subtitleText.visibility = if (content.session.tagUnread) View.VISIBLE else View.GONE
                                }
                            }
                            refreshSessionState(holder, content)
                        } else if (holder is TeamViewHolder) {
                            updateNotifyVisibility(content, holder.binding.avatarView, holder.binding.statusIcon)
                        }
                    } else if ("payload_message_change" == data) {
                        if (holder is SingleSessionViewHolder) {
                            // A positive lastPostAt is reset to 0 on the model, so later reads of
                            // the session see 0.
                            if (content.session.lastPostAt > 0) {
                                content.session.lastPostAt = 0L
                            }
                            // Draft state and send icon are updated before the caption, as in a
                            // full bind.
                            updateDraftStatus(content, holder)
                            if (ChatHelper.isSystemUserTwo(content)) {
                                val pendingCount = GalnoToApplication.getAppRunCache().groupCache.getUnReadCount()
                                holder.binding.captionText.text = when {
                                    pendingCount > 99 -> "你有99+个人的找搭子消息待回复"
                                    pendingCount > 0 -> "你有${pendingCount}个人的找搭子消息待回复"
                                    else -> "查看你的找搭子消息"
                                }
                            } else {
                                holder.binding.captionText.text = MessagePreviewFormatter.buildSessionPreview(
                                    holder.binding.root.context,
                                    RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().user.gender,
                                    content
                                )
                            }
                            // Only sessions with down 0 get their unread arrow and notify subtitle
                            // updated here.
                            if (content.session.down == 0) {
                                holder.binding.arrowIcon.visibility = if (hasUnreadIndicator(content)) View.VISIBLE else View.GONE
                                if (holder.binding.subtitleText.text == GalnoToApplication.getInstance().getString(R.string.text_chat_message_session_list_system_notify_default)) {
                                    holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_system_notify_default)
                                    holder.binding.subtitleText.visibility = if (content.session.tagUnread) View.VISIBLE else View.GONE
                                }
                            }
                            // System users zero and three only have the level icon hidden; the
                            // progress state is not refreshed for them.
                            if (ChatHelper.isSystemUserZero(content) || ChatHelper.isSystemUserThree(content)) {
                                holder.binding.leftIcon.setTag(null)
                                holder.binding.leftIcon.visibility = View.GONE
                            } else {
                                // The level icon is then updated only for users with a known false
                                // status outside progress 0 to 2; when that test fails the icon is
                                // not hidden here.
                                refreshSessionState(holder, content)
                                if (content.user?.hasStatus() == false && !(content.session.progress >= 0 && content.session.progress < 3)) {
                                    // No lower-threshold guard here: a messageNum below
                                    // thresholds[0] gives binarySearch -1, which becomes -1 and is
                                    // skipped by the index check below.
                                    var index = ChatLevelIconTable.instance.thresholds.binarySearch(content.session.messageNum)
                                    if (index < 0) index = -index - 2
                                    // The stored tag defaults to -1 when missing, so an index of 0
                                    // still counts as a change.
                                    val current = holder.binding.leftIcon.tag as? Int ?: -1
                                    // The image is reloaded and tickIcon hidden only when the
                                    // level index actually changes.
                                    if (index >= 0 && index != current) {
                                        holder.binding.leftIcon.setTag(index)
                                        ImageLoaderFactory.instance.forResourceInto(ChatLevelIconTable.instance.iconIds[index], holder.binding.leftIcon.context, holder.binding.leftIcon)?.loadInto(DensityUtils.toPixelInt(19), DensityUtils.toPixelInt(19))
                                        holder.binding.leftIcon.visibility = View.VISIBLE
                                        holder.binding.tickIcon.visibility = View.GONE
                                    }
                                }
                            }
                        } else if (holder is TeamViewHolder) {
                            holder.bindMessage(content)
                        }
                    } else if ("payload_available_time" == data) {
                        // Without a draft, the caption shows the start text from getStartText in
                        // place of the usual preview.
                        if (holder is SingleSessionViewHolder) {
                            val draft = content.session.draft
                            val hasDraftContent = !draft?.draftContent.isNullOrEmpty()
                            val hasBeRepliedMessage = !draft?.beRepliedMessageId.isNullOrEmpty()
                            if (hasDraftContent || hasBeRepliedMessage) {
                                holder.binding.subtitleText.visibility = View.VISIBLE
                                holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_status_draft)
                                holder.binding.flagIcon.visibility = View.GONE
                            } else {
                                holder.binding.flagIcon.visibility = View.GONE
                                holder.binding.captionText.text = MessagePreviewFormatter.getStartText(content)
                            }
                            holder.binding.arrowIcon.visibility = if (hasUnreadIndicator(content)) View.VISIBLE else View.GONE
                            // Here the notify subtitle is shown only when down is not 1 and
                            // tagUnread is true.
                            if (holder.binding.subtitleText.text == GalnoToApplication.getInstance().getString(R.string.text_chat_message_session_list_system_notify_default)) {
                                holder.binding.subtitleText.setText(R.string.text_chat_message_session_list_system_notify_default)
                                holder.binding.subtitleText.visibility = if (content.session.down != 1 && content.session.tagUnread) View.VISIBLE else View.GONE
                            }
                            refreshSessionState(holder, content)
                        }
                    } else if ("payload_refresh_time" == data) {
                        // Periodic time refresh for single rows: it moves the progress bar without
                        // redrawing the rest of the row.
                        if (holder is SingleSessionViewHolder) {
                            // Cancelled sessions lose the bar and title text, but dimming is not
                            // changed here.
                            if (isCancelled(content.session)) {
                                holder.binding.progressBar.visibility = View.GONE
                                holder.binding.titleText.visibility = View.GONE
                            } else if (content.session.progress != -1 && content.session.progress < 3) {
                                // Only active sessions (progress not -1 and below 3) in the
                                // expired window get a new bar value.
                                if (TimeFormatter.isExpired(content.session.updateAt, TimeUnit.DAYS.toMillis(2))) {
                                    val progress = TimeFormatter.elapsedRatio(content.session.updateAt, TimeUnit.DAYS.toMillis(2)) * 100
                                    // The bar is updated only when the new value differs from the
                                    // current one by more than 2; 50.0 against 51.5 is skipped and
                                    // 50.0 against 53.0 is applied.
                                    if (abs(progress - holder.binding.progressBar.progress) > 2f) {
                                        holder.binding.progressBar.setProgress(progress)
                                    }
                                } else if ((content.session.remind ?: 0) == 0) {
                                    // A session that is not expired and has no remind value gets a
                                    // full, undimmed bar with the title hidden; remind 1 or 2
                                    // leaves the row unchanged.
                                    holder.binding.progressBar.setProgress(100f)
                                    holder.setDimmed(false)
                                    holder.binding.titleText.visibility = View.GONE
                                }
                            }
                        }
                    } else if ("payload_refresh_cancel" == data) {
                        // A cancelled session is hidden and dimmed; any other session gets the
                        // full refreshSessionState.
                        if (holder is SingleSessionViewHolder) {
                            if (isCancelled(content.session)) {
                                holder.binding.progressBar.visibility = View.GONE
                                holder.binding.titleText.visibility = View.GONE
                                holder.setDimmed(true)
                            } else {
                                refreshSessionState(holder, content)
                            }
                        }
                    }
                    // Recorded after handling, so the next payload is compared with this one.
                    last = payload
                }
            }
        }
    }

    /**
     * Muted sessions (down 1) show toneIcon and never the unread flag; otherwise the flag follows
     * hasUnreadIndicator.
     */
    private fun updateNotifyVisibility(content: MessageContent, toneIcon: View, flagIcon: View) {
        if (content.session.down == 1) {
            toneIcon.visibility = View.VISIBLE
            flagIcon.visibility = View.GONE
        } else {
            toneIcon.visibility = View.GONE
            flagIcon.visibility = if (hasUnreadIndicator(content)) View.VISIBLE else View.GONE
        }
    }

    /**
     * The type numbers must match onCreateViewHolder: 1 for a title row, 3 for a team session and
     * 2 for any other session.
     */
    override fun getItemViewType(position: Int): Int {
        // Titles are matched by exact position number, so each title needs its own list position.
        val section = adapterData.titles?.find { it.first.toInt() == position }
        return when {
            section != null -> 1
            // Any non-null team gives the team type, even though onBindViewHolder also checks
            // isTeamSession.
            adapterData.data[toDataPosition(position)].team != null -> 3
            else -> 2
        }
    }

    /**
     * The list holds every session plus one row per title.
     */
    override fun getItemCount(): Int = adapterData.data.size + (adapterData.titles?.size ?: 0)

    /**
     * Subtracts the titles at or before position. With titles at 0 and 3, position 4 counts both
     * and gives data index 2.
     */
    fun toDataPosition(position: Int): Int {
        var offset = 0
        // Each title is compared separately against position, so the order of titles does not
        // change the count.
        adapterData.titles?.forEach { if (it.first.toInt() <= position) offset++ }
        // A negative result, such as position 0 being a title (0 - 1), returns the position
        // itself, so title positions still map to a usable index.
        return if (position - offset < 0) position else position - offset
    }

    fun onSessionChanged(sessionId: String, status: Int) {
    }

    /**
     * Inverse of toDataPosition: with titles at 0 and 3, data index 2 counts 0 <= 2 and then 3 <=
     * 3 and returns list position 4.
     */
    fun toAdapterPosition(dataPosition: Int): Int {
        var offset = 0
        // The test uses the offset counted so far, so titles must be listed in ascending position
        // order; with the order [3, 0], index 2 would give 3 in place of 4.
        adapterData.titles?.forEach { if (it.first.toInt() <= dataPosition + offset) offset++ }
        return dataPosition + offset
    }
}
