/*
 * Adapts the chat model's message list into RecyclerView rows, each drawn by a MessageBubble.
 * getItemViewType maps every message to an integer view type, first through MessageBubbleFactory
 * and then through its own contentType table; it can also overwrite message.content along the way.
 * onCreateViewHolder turns that type back into a bubble, attaches the adapter's listeners, and
 * wraps the inflated view in a MessageViewHolder; binding then hands the bubble the message at
 * that position. State shared with bubbles through the MessageBubbleProvider members (multiSelect,
 * searchMode, selectedPosition and the model's caches) lives on the adapter, so all holders see
 * the same values.
 */
package app.chat2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLog
import app.notice.NoticeCardBubble
import chat.bubble.DraraLixBubble
import chat.bubble.DraraLixCardHolder
import chat.bubble.AudioMessageItem
import chat.bubble.MessageBubble
import chat.bubble.MessageBubble.BubbleActionListener
import chat.bubble.MessageBubble.BubbleClickListener
import chat.bubble.MessageBubble.BubbleSelectionListener
import chat.bubble.MessageBubble.MessageBubbleProvider
import chat.bubble.CardBubbleHolder
import chat.bubble.DirtyWordWarningBubble
import chat.bubble.FaceDetectBubble
import chat.bubble.FlashShowItem
import chat.bubble.FlashTopicItem
import chat.bubble.HelloBubble
import chat.bubble.HobbyMessageView
import chat.bubble.IcebreakerBubble
import chat.bubble.InviteBubble
import chat.bubble.LevelMessageHolder
import chat.bubble.LikePlaceMessageHolder
import chat.bubble.LocationMessageHolder
import chat.bubble.MeetIntentionHolder
import chat.bubble.MessageBubbleFactory
import chat.bubble.QaMessageBubble
import chat.bubble.RichBubble
import chat.bubble.StoryTagAcceptHolder
import chat.bubble.StoryTagInviteHolder
import chat.bubble.TalkMeMessageHolder
import chat.bubble.TextBubble
import chat.bubble.TextMessageBubble
import chat.bubble.TipBubble
import chat.bubble.TipMessageBubble
import chat.bubble.UserInfoCardHolder
import chat.bubble.VideoMessageBubble
import chat.bubble2.EmptyIconBubble
import chat.bubble2.HintBubble
import chat.bubble2.MatchResultBubble
import chat.bubble2.NoticeBubble
import chat.bubble2.ReminderBubble
import chat.bubble2.TeamMatchBubble
import chat.bubble3.MoviePostViewHolder
import chat.bubble3.PostBookBubbleHolder
import chat.bubble3.PostLinkBubbleHolder
import chat.bubble3.PostMessageBubble
import chat.bubble3.PostWordsBubble
import chat.bubble4.ImageCommentBubble
import chat.bubble.ImageStickerBubble
import chat.bubble4.PelreVoInviteHolder
import chat.bubble4.StatusCommentHolder
import chat.bubble4.UserInfoCommentHolder
import chat.bubble4.UserInfoCommentViewHolder
import chat.resonate.ClapBubbleHolder
import chat.resonate.ClapBubbleViewHolder
import chat.resonate.ResonateClapBubble
import chat.resonate.ResonateClapBubbleView
import chat.resonate.ResonateClapCardBubbleView
import chat.scope.CustomMessage
import im.groupcomment.GroupCommentHolder
import im.groupcomment.GroupCommentHolder2
import app.chat.audio.ReplyAudioBubble
import app.chat.bubble.SoulCreateMessageView
import app.chat.bubble.SoulInviteMessageView
import app.message2.TheOneMessageBubble
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterObjectMvpModel
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.adapter.MessageAdapterModel
import com.zendator.galnoto.im.beans.message.ShsMessage121Action
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import com.zendator.galnoto.message.bubble.theone.TheOneInviteBubbleProvider

class MessageAdapter(
	private val context: Context,
	adapterData: BaseAdapterObjectMvpModel<MessageAdapterModel>,
	messageBubbleClickListener: BubbleClickListener,
	messageBubbleLongClickListener: BubbleSelectionListener,
	messageCustomClickListener: BubbleActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MessageBubbleProvider {

	/**
	 * Set to true from any holder through enableSearchMode, so one holder's call changes
	 * isSearchMode for every holder.
	 */
	var searchMode: Boolean = false

	private val adapterData: BaseAdapterObjectMvpModel<MessageAdapterModel> = adapterData
	
	/**
	 * onCreateViewHolder copies the current value into each new bubble, so reassigning a listener
	 * reaches only bubbles created afterwards.
	 */
	var bubbleClickListener: BubbleClickListener = messageBubbleClickListener
	var bubbleLongClickListener: BubbleSelectionListener = messageBubbleLongClickListener
	var customClickListener: BubbleActionListener = messageCustomClickListener
	
	/**
	 * Read by isHazyEnabled, and by isHazyFor when the per-user blur rule does not apply.
	 */
	var multiSelect: Boolean = false
	/**
	 * Set by bubbleListener.onItemSelected to the bubble that was long-pressed.
	 */
	var playingBubble: MessageBubble? = null

	/**
	 * -1 means no row is selected. getMessagePosition sets it and consumeMessagePosition clears
	 * it, and the bind methods compare it against the bound position to decide which audio bubble
	 * plays.
	 */
	private var selectedPosition = -1

	interface ChatSelectListener {
		fun onItemSelected(messageBubble: MessageBubble, views: List<View?>, position: Int)

		fun onItemClick(position: Int)
	}

	override val isHazyEnabled: Boolean
		get() = multiSelect

	/**
	 * True while the session is being cancelled or after it has been cancelled.
	 */
	override val isMessageSelectable: Boolean
		get() = chatData.doCancellationSession || chatData.canceledSession

	override val isPelnoVelEnabled: Boolean
		get() = super.isPelnoVelEnabled

	override val pelnoVelManager: MessageAdapterModel
		get() = chatData

	override val selfUser: SessionUserBean?
		get() = chatData.messageUserBean

	/**
	 * Reads adapterData.data on every access, so the adapter sees a replaced model without being
	 * rebuilt.
	 */
	private val chatData: MessageAdapterModel get() = adapterData.data

	/**
	 * RecyclerView calls this overload with an empty payload list for a full bind, so the empty
	 * case falls through to bindMessage.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		if (holder is MessageViewHolder) {
			if (payloads.isEmpty()) holder.bindMessage(position)
			else holder.bindPayloads(position, payloads)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is MessageViewHolder) holder.bindMessage(position)
	}

	/**
	 * In a table chat with a non-blank uid, blur is decided per user by the model. Every other
	 * case falls back to the multi-select flag.
	 */
	override fun isHazyFor(uid: String?): Boolean {
		if (chatData.isPelnoVelTableChat() && !uid.isNullOrBlank()) return chatData.isPelnoVelAvatarBlur(uid)
		return multiSelect
	}

	/**
	 * Only the view-type-17 bubble receives this provider (see onCreateViewHolder).
	 */
	private val inviteStatusProvider = object : TheOneInviteBubbleProvider.OnTheOneInviteStatusListener {
		/*
		   * 通过寻找有没有撤销消息来判断是否过期, 过期时间为24h.
		   * 开始位置为 邀请消息[indexOf] 的前一位(indexOf - 1).
		   * 从 前一位 开始寻找匹配的 cmd, 以及消息 createTime 与 邀请消息createTime 的差距. 如果差距大于
		   * 24h 或者 找到 cmd 匹配则终止循环, 返回判断结果.
		   */
		override fun getInviteStatus(message: ShsMessage): TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus {
			// indexOf compares by equals. A message absent from the list gives -1, which falls
			// through to the final TIMEOUT.
			val indexOf = chatData.shsMessageList.indexOf(message)
			if (indexOf > 0) {
				for (nextIndexOf in indexOf - 1 downTo 0) {
					val checkingMessage = chatData.shsMessageList[nextIndexOf]
					// 24h
					if (checkingMessage.createTime - message.createTime >= 24 * 60 * 60 * 1000L) {
						return TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.TIMEOUT
					}
					// Entries with other actions, such as "invite" or "quit", do not stop the
					// scan.
					if (checkingMessage.contentType == 11 && checkingMessage is ShsMessageTheOne) {
						// 11  TheOneMessage
						when (checkingMessage.action) {
							"unsend" -> {
								return TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.REVOKE
							}

							"accept" -> {
								return TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.ACCEPT
							}

							"refuse" -> {
								return TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.REFUSE
							}
						}
					}
				}
				// No deciding entry was found, so the result depends on wall-clock age. Example:
				// an invite 30h old gives TIMEOUT, while one 2h old gives INVITE.
				return if (System.currentTimeMillis() - message.createTime >= 24 * 60 * 60 * 1000L) TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.TIMEOUT
				else TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.INVITE
			} else if (indexOf == 0) {
				return if (System.currentTimeMillis() - message.createTime >= 24 * 60 * 60 * 1000L) TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.TIMEOUT
				else TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.INVITE
			}
			return TheOneInviteBubbleProvider.OnTheOneInviteStatusListener.InviteStatus.TIMEOUT
		}
	}


	private val bubbleListener = object : ChatSelectListener {
		override fun onItemSelected(messageBubble: MessageBubble, views: List<View?>, position: Int) {
			// Positions outside the message list are dropped before playingBubble changes.
			if (position < 0 || position >= chatData.shsMessageList.size) return
			playingBubble = messageBubble
			// The views are copied into a mutable list because the selection listener takes that
			// type.
			bubbleLongClickListener.onItemSelected(views.toMutableList(), position)
		}

		override fun onItemClick(position: Int) {
			bubbleLongClickListener.onItemClick(position)
		}
	}

	/**
	 * True only when featureFlags is non-null and isFeature345Restricted() returns true. A null
	 * featureFlags counts as false.
	 */
	private fun isUserPremium(): Boolean = GalnoToApplication.getAppComponents().featureFlags?.isFeature345Restricted() == true

	override val visibleUids: List<String> get() = chatData.showTimeMsgIdList

	override val isPhotoVisible: Boolean get() = false

	override val isPelnoVelOpen: Boolean get() = false

	/**
	 * The row count is the message list size, with no header or footer rows.
	 */
	override fun getItemCount(): Int {
		return chatData.shsMessageList.size
	}

	/**
	 * Besides choosing a type, several branches overwrite message.content on the message object
	 * itself, so the new text stays in chatData.shsMessageList and is what every bubble later binds.
	 */
	override fun getItemViewType(position: Int): Int {
		// CustomMessage instances are checked before the factory, so the factory never sees them.
		val message = chatData.shsMessageList[position]
		// 本地气泡：依据实体类型映射
		if (message is CustomMessage) return 102
		// 由工厂优先决定气泡类型
		val maxed = isUserPremium() || GalnoToApplication.getAppComponents().featureFlags?.isFeature371Restricted() == true
		// Any non-null factory type wins outright, and then none of the contentType rules or
		// content rewrites below run for that message.
		MessageBubbleFactory.resolveBubbleType(message, maxed)?.let { return it }
		return when (message.contentType) {
			// Type 2 is built as ImageStickerBubble in the fallback of onCreateViewHolder.
			1, 3 -> 2
			13 -> 25
			4 -> {
				if (message is ShsMessagePost) {
					// Example: style "words" gives 61. Style "video" shares 60 with "image". A
					// null or unlisted style leaves the when, gets its content replaced, and ends
					// as 103.
					when (message.style) {
						"book" -> return 62
						"link" -> return 65
						"image" -> return 60
						"movie" -> return 64
						"music" -> return 63
						"video" -> return 60
						"words" -> return 61
					}
					message.content = "当前版本暂不支持查看，敬请期待更新！"
				} else {
					message.content = "当前版本暂不支持查看，敬请期待更新！"
				}
				103
			}

			5 -> 10
			6 -> 11
			101 -> 22661
			7 -> {
				// A user-info comment with a non-empty answer gets the answer layout 36. One with
				// a null or empty answer, or another message class, gets 12.
				if (message is ShsMessageUserInfoComment && !message.answer.isNullOrEmpty()) {
					return 36
				}
				12
			}

			8 -> 13
			102 -> 22663
			100 -> 22662
			103 -> 22664
			50 -> {
				// showType 1, 2 and 3 give 101, 102 and 24. Any other showType, or a
				// non-ShsMessageTip message, gives 100.
				if (message is ShsMessageTip) {
					if (message.showType == 1) {
						return 101
					} else if (message.showType == 2) {
						return 102
					} else if (message.showType == 3) {
						return 24
					}
				}
				100
			}

			104 -> 22665
			105 -> 22666
			106 -> 22667
			107 -> 22668
			108 -> 22669
			113 -> 22678
			116 -> 22682
			117 -> 22683
			109 -> 22670
			110 -> {
				if (message is ShsMessageResonateClap) {
					// A null type or an unlisted one falls through to 22671.
					message.type?.let {
						when (it) {
							"book" -> return 22673
							"movie" -> return 22675
							"music" -> return 22674
							"words" -> return 22672
						}
					}
				}
				22671
			}

			111 -> 22676
			112 -> 22677

			10 -> {
				if (message is ShsMessageStoryTag) {
					// Only action "create" gives 16. Any other action, including null, gives 15.
					if (message.action == "create") 16
					else 15
				} else {
					message.content = "当前版本暂不支持查看，敬请期待更新！"
					103
				}
			}

			11 -> {
				if (message is ShsMessageTheOne) {
					// Each listed action has its own type. An unknown action gets the fixed
					// fallback text and goes to RichBubble (103).
					when (message.action) {
						"accept" -> 18
						"invite" -> 17
						"refuse" -> 19
						"unsend" -> 20
						"quit" -> 21
						else -> {
							message.content = "当前版本暂不支持查看，敬请期待更新！"
							103
						}
					}
				} else {
					message.content = "当前版本暂不支持查看，敬请期待更新！"
					103
				}
			}

			12 -> {
				if (message is ShsMessageSoul) {
					// Same fallback as above: only "invite" and "create" get dedicated types.
					if (message.action == "invite") 22
					else if (message.action == "create") 23
					else {
						message.content = "当前版本暂不支持查看，敬请期待更新！"
						103
					}
				} else {
					message.content = "当前版本暂不支持查看，敬请期待更新！"
					103
				}
			}

			51 -> 101
			15 -> 30
			16 -> 34
			17 -> {
				// The shown text is rewritten from the action: "accept" gives one sentence and
				// every other action gives the other. A non-121Action message keeps its content
				// but still uses type 102.
				if (message is ShsMessage121Action) {
					if (message.action == "accept") {
						message.content = "你同意了交友请求，匹配成功"
					} else {
						message.content = "你委婉拒绝了交友请求"
					}
				}
				102
			}

			18 -> 32
			19 -> 31
			115 -> 22681
			20 -> 35
			24 -> 43
			21 -> {
				if (message is ShsMessageGroupComment) {
					// A null or empty image selects 39 (GroupCommentHolder2). Otherwise 38
					// (GroupCommentHolder).
					if (message.image.isNullOrEmpty()) return 39
					return 38
				}
				103
			}

			22 -> 37
			114 -> 22679
			23 -> 40
			25 -> 41
			120 -> 22685
			121 -> 22686
			else -> {
				// contentType 1001 keeps its own content and is still drawn by RichBubble. Every
				// other unknown contentType has its text replaced first.
				if (message.contentType != 1001) {
					message.content = "当前版本暂不支持查看，敬请期待更新！"
				}
				103
			}
		}
	}

	/**
	 * A member from the session team takes precedence over a table-mate record.
	 */
	override fun getTeamMember(uid: String?): SessionTeamMember? {
		/*
		 * 先根据 chatData.sessionTeam 查找 team 成员信息.
		 * 找不到时再从盲盒同桌数据获取.
		 */
		var teamMember: SessionTeamMember? = null
		val sessionTeam = chatData.messageTeam
		if (sessionTeam != null) {
			sessionTeam.members?.let {
				for (member in it) {
					// Compared with ==, so a null uid matches only a member whose uid is also
					// null. A null uid also skips the table-mate lookup below.
					if (member.uid == uid) {
						teamMember = member
						break
					}
				}
			}
		}
		if (teamMember == null && uid != null) {
			chatData.pelnoVelTableMate(uid)?.let {
				// The table-mate record is converted into a SessionTeamMember with a null last
				// argument. It is built fresh on each call and never cached.
				teamMember = SessionTeamMember(it.uid, it.nickname, it.avatar, it.gender, null)
			}
		}

		return teamMember
	}

	/**
	 * Besides returning the index, this records it as selectedPosition. Example: a message at
	 * index 4 makes the audio bubble at row 4 play on its next bind. Null or a missing message
	 * returns null and leaves the selection as it was.
	 */
	fun getMessagePosition(targetMessage: ShsMessage?): Int? {
		return targetMessage?.let {
			val position = chatData.shsMessageList.indexOf(it)
			if (position >= 0) {
				selectedPosition = position
				return position
			}
			null
		}
	}

	/**
	 * Returns the same index as getMessagePosition but clears selectedPosition to -1, so no row is
	 * marked playing on later binds. A message not in the list leaves selectedPosition untouched.
	 */
	fun consumeMessagePosition(targetMessage: ShsMessage?): Int? {
		if (targetMessage == null) return null
		chatData.shsMessageList.indexOf(targetMessage).takeIf { it >= 0 }?.let {
			selectedPosition = -1
			return it
		}
		return null
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
		// 1. 优先通过工厂创建 (支持回调)
		val bubble: MessageBubble = MessageBubbleFactory.create(viewType, context, this)?.also {
			it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
		} ?: run {
			// 2. 兜底：工厂未创建的类型按 viewType 创建
			when (viewType) {
				// Content types 1 and 3 arrive here through view type 2.
				2 -> ImageStickerBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				43 -> TextBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.eventListener = customClickListener
				}
				22685 -> FaceDetectBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22686 -> NoticeCardBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				10 -> HobbyMessageView(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				11 -> VideoMessageBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				12 -> UserInfoCommentHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				13 -> ImageCommentBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				15 -> StoryTagAcceptHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				16 -> StoryTagInviteHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				17 -> TheOneInviteBubbleProvider(context, this@MessageAdapter, inviteStatusProvider).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				// These four TheOne result types share one bubble class and get no listeners.
				18, 19, 20, 21 -> TheOneMessageBubble(context, this@MessageAdapter)
				22 -> SoulInviteMessageView(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				23 -> SoulCreateMessageView(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				24 -> DirtyWordWarningBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				25 -> VideoMessageBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				30 -> TalkMeMessageHolder(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				31 -> LikePlaceMessageHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				32 -> LocationMessageHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				34 -> InviteBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				35 -> PelreVoInviteHolder(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				36 -> UserInfoCommentViewHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				37 -> StatusCommentHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				38 -> GroupCommentHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				39 -> GroupCommentHolder2(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				40 -> UserInfoCardHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				41 -> DraraLixCardHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				60 -> PostMessageBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				61 -> PostWordsBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				62 -> PostBookBubbleHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				63 -> MoviePostViewHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				// View types 63 (music posts) and 64 (movie posts) use the same holder class.
				64 -> MoviePostViewHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				65 -> PostLinkBubbleHolder(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				// Gets no listeners, so tips of this type do not report clicks.
				100 -> TipMessageBubble(context, this@MessageAdapter)
				101 -> TipBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.eventListener = customClickListener
				}
				102 -> TextMessageBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				103 -> RichBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				22661 -> MeetIntentionHolder(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22662 -> MatchResultBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22663 -> IcebreakerBubble(context, this@MessageAdapter)
				22664 -> HelloBubble(context, this@MessageAdapter).also {
					it.adapterListener = bubbleListener; it.setClickListener(bubbleClickListener); it.eventListener = customClickListener
				}
				// Shares its bubble class with 102 but is kept as a separate view type, so
				// RecyclerView pools the two apart.
				22665 -> TextMessageBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22666 -> LevelMessageHolder(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22667 -> FlashTopicItem(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener)
				}
				22668 -> NoticeBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22669 -> FlashShowItem(context, this@MessageAdapter)
				22670 -> ReminderBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22671 -> ResonateClapBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener)
				}
				22672 -> ResonateClapCardBubbleView(context, this@MessageAdapter).apply { setClickListener(bubbleClickListener) }
				22673 -> ClapBubbleHolder(context, this@MessageAdapter).apply { setClickListener(bubbleClickListener) }
				22674 -> ResonateClapBubbleView(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener)
				}
				22675 -> ClapBubbleViewHolder(context, this@MessageAdapter).apply { setClickListener(bubbleClickListener) }
				22676 -> QaMessageBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				// Same class as type 10, but without an eventListener.
				22677 -> HobbyMessageView(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener
				}
				22678 -> HintBubble(context, this@MessageAdapter)
				22679 -> DraraLixBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener); it.adapterListener = bubbleListener; it.eventListener = customClickListener
				}
				22681 -> NoticeCardBubble(context, this@MessageAdapter).also {
					it.eventListener = customClickListener
				}
				22682 -> EmptyIconBubble(context, this@MessageAdapter)
				22683 -> TeamMatchBubble(context, this@MessageAdapter)
				else -> RichBubble(context, this@MessageAdapter).also {
					it.setClickListener(bubbleClickListener)
					it.adapterListener = bubbleListener
					it.eventListener = customClickListener
				}
			}
		}

		// Card bubbles build their own item view. Every other bubble inflates its layout resource
		// with attachToRoot false, because RecyclerView attaches the row itself.
		val view = if (bubble is CardBubbleHolder<*>) {
			bubble.createItemView(parent)
		} else {
			LayoutInflater.from(context).inflate(bubble.getLayoutRes(), parent, false)
		}
		val holder = MessageViewHolder(
			itemView = view,
			messageBubble = bubble
		)
		// The holder is linked only after construction, so inflateViews in the holder's init runs
		// before the bubble has its holder.
		bubble.setViewHolder(holder)
		return holder
	}

	/**
	 * Inner class, so every holder reads the adapter's chatData, selectedPosition and searchMode
	 * directly.
	 */
	inner class MessageViewHolder(
		itemView: View,
		val messageBubble: MessageBubble
	) : RecyclerView.ViewHolder(itemView) {

		init {
			// Storing the holder as the view tag lets code that holds only the item view get back
			// to its holder.
			itemView.tag = this
			messageBubble.inflateViews(itemView)
		}

		/**
		 * Returns the first "create" love-test invite, or -1; the whole list is rescanned on each
		 * read of pelreVoInvitePosition.
		 */
		private fun findPelreVoInvitePosition(): Int {
			chatData.shsMessageList.forEachIndexed { index, shsMessage ->
				if (shsMessage is ShsMessagePelreVoInvite && shsMessage.action == "create") return index
			}
			return -1
		}

		/**
		 * The message is looked up by the position argument, but the bubble receives
		 * bindingAdapterPosition. During a normal bind the two are equal.
		 */
		fun bindMessage(position: Int) {
			val message = chatData.shsMessageList[position]
			// Only audio messages (contentType 2) shown by an AudioMessageItem get their playing
			// state refreshed on a full bind.
			if (message.contentType == 2 && messageBubble is AudioMessageItem) {
				messageBubble.setPlaying(position == selectedPosition)
			}
			messageBubble.bindSenderName(bindingAdapterPosition, message)
		}

		/**
		 * contentType 14 is also handled here, but only when the bubble is a ReplyAudioBubble.
		 * bindMessage does not cover this case.
		 */
		fun bindPayloads(position: Int, payloads: List<Any?>) {
			val message = chatData.shsMessageList[position]
			if (message.contentType == 2 && messageBubble is AudioMessageItem) {
				messageBubble.setPlaying(position == selectedPosition)
			} else if (message.contentType == 14) {
				if (messageBubble is ReplyAudioBubble) messageBubble.setPlaying(position == selectedPosition)
			}
			if (payloads.isNotEmpty()) {
				// Each String payload triggers one updateStatus call. Each non-String payload
				// triggers a full bindSenderName, so two such payloads bind twice.
				payloads.forEach {
					if (it is String) {
						AppLog.debugFormat("message_refresh", "adapter bind position：%d payloads:%s", position, it)
						messageBubble.updateStatus(bindingAdapterPosition, message, it)
					} else {
						messageBubble.bindSenderName(bindingAdapterPosition, message)
					}
				}
			} else messageBubble.bindSenderName(bindingAdapterPosition, message)
		}

		val isSearchMode: Boolean get() = this@MessageAdapter.searchMode

		/**
		 * A getter, so every read scans the whole list from the start. The result is the first
		 * ShsMessagePelreVoInvite with action "create", or -1.
		 */
		val pelreVoInvitePosition: Int get() = findPelreVoInvitePosition()

		fun enableSearchMode() {
			this@MessageAdapter.searchMode = true
		}

		/**
		 * The result is cached per initiator id in the model's switchAnswerAnsweredMap. A false
		 * result is cached too, and once cached, the value is returned without rescanning the
		 * list.
		 */
		fun isInitiatorReplied(initiatorMessageId: String): Boolean {
			return chatData.switchAnswerAnsweredMap.let { cache ->
				if (cache.containsKey(initiatorMessageId)) cache[initiatorMessageId] == true
				else {
					var replied = false
					for (chatMessage in chatData.shsMessageList) {
						if (chatMessage !is ShsMessageSwitchAnswer) continue
						// An answer counts only if both mid and a2 are non-empty. Example: a
						// matching mid with an empty a2 is skipped and the result stays false.
						if (chatMessage.mid.isNotEmpty() && chatMessage.a2.isNotEmpty()) {
							if (chatMessage.mid == initiatorMessageId) {
								cache.put(initiatorMessageId, true)
								replied = true
								break
							}
						}
					}
					if (!replied) cache.put(initiatorMessageId, false)
					replied
				}
			}
		}

	}

	companion object

}
