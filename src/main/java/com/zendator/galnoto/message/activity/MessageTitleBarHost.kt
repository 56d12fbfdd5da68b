/*
 * Manages a message screen's title bar, which can show one of six layouts, each loaded from its
 * own stub only when first needed. The inflate method picks the active layout and records it in
 * type. The view properties, click targets and avatar and title loaders then read from the binding
 * that matches that type. Created bindings are kept, so switching back to a type reuses its
 * layout. Before the first inflate call, every accessor returns null and every loader does
 * nothing.
 */
package com.zendator.galnoto.message.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.loadRectAvatar

import databinding.BlindBoxTitleBinding
import databinding.FlashTitleBinding
import databinding.FriendTitleBinding
import databinding.GroupTitleBinding
import databinding.MessageTitleBarBinding
import databinding.SimpleTitleBinding
import databinding.TeamTitleBinding

class MessageTitleBarHost(private val binding: MessageTitleBarBinding) {
    /**
     * Each binding stays null until its stub is first inflated, then is kept for later reuse.
     */
    private var friendBinding: FriendTitleBinding? = null
    private var flashBinding: FlashTitleBinding? = null
    private var groupBinding: GroupTitleBinding? = null
    private var teamBinding: TeamTitleBinding? = null
    private var pelnoVelBinding: BlindBoxTitleBinding? = null
    private var simpleBinding: SimpleTitleBinding? = null

    /**
     * Null until the first inflate call, and only inflate changes it.
     */
    var type: MessageTitleType? = null
        private set

    val tvTitle: TextView?
        get() = when (type) {
            MessageTitleType.FRIEND -> friendBinding?.tvTitle
            MessageTitleType.FLASH -> flashBinding?.tvTitle
            MessageTitleType.GROUP -> groupBinding?.tvTitle
            MessageTitleType.TEAM -> teamBinding?.tvTitle
            MessageTitleType.BLIND_BOX -> pelnoVelBinding?.tvTitle
            MessageTitleType.SIMPLE -> simpleBinding?.tvTitle
            null -> null
        }

    /**
     * Only the friend, flash and blind-box layouts have a subtitle, so every other type yields
     * null.
     */
    val tvSubtitle: TextView?
        get() = when (type) {
            MessageTitleType.FRIEND -> friendBinding?.tvSubtitle
            MessageTitleType.FLASH -> flashBinding?.tvSubtitle
            MessageTitleType.BLIND_BOX -> pelnoVelBinding?.tvSubtitle
            else -> null
        }

    val ivTitleAvatar: ImageFilterView?
        get() = when (type) {
            MessageTitleType.FRIEND -> friendBinding?.ivTitleAvatar
            MessageTitleType.GROUP -> groupBinding?.ivTitleAvatar
            else -> null
        }

    val ivNotify: ImageView?
        get() = when (type) {
            MessageTitleType.FRIEND -> friendBinding?.ivNotify
            MessageTitleType.TEAM -> teamBinding?.ivNotify
            else -> null
        }

    /**
     * Reads the friend binding whatever the current type is, so once the friend layout has been
     * inflated this stays non-null after switching to another type.
     */
    val ivChatLevel: ImageView?
        get() = friendBinding?.ivChatLevel

    fun inflate(type: MessageTitleType) {
        // Returns early when the type is unchanged. In each branch below, the ?: keeps an existing
        // binding, so each stub's inflate runs at most once even after switching between types.
        if (this.type == type) return
        this.type = type
        when (type) {
            MessageTitleType.FRIEND -> friendBinding = friendBinding ?: FriendTitleBinding.bind(binding.friendStub.inflate())
            MessageTitleType.FLASH -> flashBinding = flashBinding ?: FlashTitleBinding.bind(binding.flashStub.inflate())
            MessageTitleType.GROUP -> groupBinding = groupBinding ?: GroupTitleBinding.bind(binding.groupStub.inflate())
            MessageTitleType.TEAM -> teamBinding = teamBinding ?: TeamTitleBinding.bind(binding.teamStub.inflate())
            MessageTitleType.BLIND_BOX -> pelnoVelBinding =
                pelnoVelBinding ?: BlindBoxTitleBinding.bind(binding.pelnoVelStub.inflate())

            MessageTitleType.SIMPLE -> simpleBinding = simpleBinding ?: SimpleTitleBinding.bind(binding.simpleStub.inflate())
        }
    }

    /**
     * The view != null check keeps a null argument from matching the null entries that
     * titleClickTargets can contain.
     */
    fun isTitleClick(view: View?): Boolean = view != null && titleClickTargets().contains(view)

    /**
     * Does nothing unless the type is FRIEND or GROUP, because ivTitleAvatar is null for every
     * other type.
     */
    fun loadSingleAvatar(context: Context, avatar: String?, gender: Int, sizePx: Int) {
        ivTitleAvatar?.loadRectAvatar(
            context,
            avatar,
            gender,
            0,
            sizePx
        )
    }

    /**
     * Returns early if the team layout was never inflated, and does not check type. Fills four
     * fixed slots from the first four members, so members past the fourth are ignored. A missing
     * member falls back to a null avatar with gender 1; for example, two members leave slots 3 and
     * 4 with null avatar and gender 1.
     */
    fun loadTeamAvatars(context: Context, members: Array<SessionTeamMember>, avatarSizePx: Int) {
        val avatarGrid = teamBinding?.avatarGrid ?: return
        avatarGrid.ivAvatar1.loadRectAvatar(
            context,
            ProfileAvatar(members.getOrNull(0)?.avatar, members.getOrNull(0)?.gender ?: 1),
            0,
            avatarSizePx
        )
        avatarGrid.ivAvatar2.loadRectAvatar(
            context,
            ProfileAvatar(members.getOrNull(1)?.avatar, members.getOrNull(1)?.gender ?: 1),
            0,
            avatarSizePx
        )
        avatarGrid.ivAvatar3.loadRectAvatar(
            context,
            ProfileAvatar(members.getOrNull(2)?.avatar, members.getOrNull(2)?.gender ?: 1),
            0,
            avatarSizePx
        )
        avatarGrid.ivAvatar4.loadRectAvatar(
            context,
            ProfileAvatar(members.getOrNull(3)?.avatar, members.getOrNull(3)?.gender ?: 1),
            0,
            avatarSizePx
        )
    }

    fun setTeamTitle(members: Array<SessionTeamMember>) {
        // Does nothing if the team layout was never inflated.
        teamBinding?.tvTitle?.text = MessageUtils.buildTeamSessionTitle(members)
    }

    /**
     * FRIEND and GROUP pair the title with the single avatar, while TEAM uses the whole avatar
     * grid root. Any other type gives only the title, which is a single null entry when no type is
     * set yet.
     */
    fun titleClickTargets(): List<View?> = when (type) {
        MessageTitleType.FRIEND -> listOf(friendBinding?.tvTitle, friendBinding?.ivTitleAvatar)
        MessageTitleType.GROUP -> listOf(groupBinding?.tvTitle, groupBinding?.ivTitleAvatar)
        MessageTitleType.TEAM -> listOf(teamBinding?.tvTitle, teamBinding?.avatarGrid?.root)
        else -> listOf(tvTitle)
    }
}
