/*
 * Lazily inflates one of six view stubs in the message list layout, chosen by the title type, and
 * exposes that type's views through accessors that return null when the current type has no such
 * view. Nothing is available until setTitleType has been called, and each stub is inflated at most
 * once, with its binding cached across later type switches. The image-loading and team helpers act
 * only on bindings that already exist, so calling them for another type does nothing.
 */
package com.zendator.galnoto.message.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.binding.FilterPreviewBinding
import app.binding.ImageFilterBinding2
import app.binding.IncludedHeaderBinding
import app.binding.LinearTextItemBinding
import app.binding.MessageListBinding
import app.binding.SimpleLabelBinding
import app.binding.TwoTextViewsBinding
import app.util2.ImageLoader
import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.galnoto.tools.ChatHelper

class MessageTitleHolder(private val binding: MessageListBinding) {

    /**
     * Stays null until the first setTitleType call, so every type-based accessor returns null
     * before then.
     */
    private var titleType: MessageTitleType? = null

        /**
         * Each binding is created on the first switch to its type and then kept, so returning to
         * an earlier type reuses it.
         */
        private var friendBinding: FilterPreviewBinding? = null
        private var flashBinding: LinearTextItemBinding? = null
        private var groupBinding: ImageFilterBinding2? = null
        private var teamBinding: IncludedHeaderBinding? = null
        private var pelnoVelBinding: TwoTextViewsBinding? = null
        private var simpleBinding: SimpleLabelBinding? = null

    /**
     * Unlike the other accessors this ignores titleType, so it returns the friend preview image
     * whenever the friend stub has ever been inflated.
     */
    fun getFriendAvatar(): ImageView? = friendBinding?.previewImage

    fun getAvatarView(): ImageView? = when (titleType) {
        MessageTitleType.FRIEND -> friendBinding?.overlayImage
        MessageTitleType.TEAM -> teamBinding?.imageView
        else -> null
    }

    fun getPictureView(): ImageFilterView? = when (titleType) {
        MessageTitleType.FRIEND -> friendBinding?.filterImage
        MessageTitleType.GROUP -> groupBinding?.image
        else -> null
    }

    fun getNameView(): TextView? = when (titleType) {
        MessageTitleType.FRIEND -> friendBinding?.titleText
        MessageTitleType.FLASH -> flashBinding?.firstText
        MessageTitleType.BLIND_BOX -> pelnoVelBinding?.topText
        else -> null
    }

    /**
     * Lists every type plus null with no else branch, so a new MessageTitleType value forces a
     * decision here.
     */
    fun getTitleView(): TextView? = when (titleType) {
        MessageTitleType.FRIEND -> friendBinding?.subtitleText
        MessageTitleType.FLASH -> flashBinding?.secondText
        MessageTitleType.GROUP -> groupBinding?.text
        MessageTitleType.TEAM -> teamBinding?.textView
        MessageTitleType.BLIND_BOX -> pelnoVelBinding?.bottomText
        MessageTitleType.SIMPLE -> simpleBinding?.label
        null -> null
    }

        /**
         * The early return and the ?: fallbacks keep each stub from being inflated twice; a second
         * inflate of the same stub would fail because the stub has already left the view
         * hierarchy.
         */
        fun setTitleType(type: MessageTitleType) {
            if (this.titleType == type) return
            this.titleType = type

            when (type) {
                MessageTitleType.FRIEND -> friendBinding = friendBinding ?: FilterPreviewBinding.bind(binding.stubHint.inflate())
                MessageTitleType.FLASH -> flashBinding = flashBinding ?: LinearTextItemBinding.bind(binding.stubSheet.inflate())
                MessageTitleType.GROUP -> groupBinding = groupBinding ?: ImageFilterBinding2.bind(binding.stubExtraA.inflate())
                MessageTitleType.TEAM -> teamBinding = teamBinding ?: IncludedHeaderBinding.bind(binding.stubExtraC.inflate())
                MessageTitleType.BLIND_BOX -> pelnoVelBinding = pelnoVelBinding ?: TwoTextViewsBinding.bind(binding.stubMenu.inflate())
                MessageTitleType.SIMPLE -> simpleBinding = simpleBinding ?: SimpleLabelBinding.bind(binding.stubExtraB.inflate())
            }
        }

    /**
     * A null view is never a title view; otherwise it matches against the current type's title
     * views.
     */
    fun isTitleView(view: View?): Boolean = view != null && getTitleViews().contains(view)

    /**
     * Only FRIEND and GROUP have a picture view, so for any other type this silently loads
     * nothing.
     */
    fun loadTitleImage(context: Context, imageUrl: String?, width: Int, gender: Int) {
        getPictureView()?.let { view ->
            ImageLoader.loadProfileImage(view, context, imageUrl, width, 0, gender)
        }
    }

    /**
     * Always fills four avatar slots; a missing member gives a null avatar with gender 1, so two
     * members leave slots three and four as ProfileAvatar(null, 1).
     */
    fun loadTeamAvatars(context: Context, members: Array<SessionTeamMember>, gender: Int) {
        val layout = teamBinding?.includedLayout ?: return
        ImageLoader.loadAvatar(layout.imageOne, context, ProfileAvatar(members.getOrNull(0)?.avatar, members.getOrNull(0)?.gender ?: 1), 0, gender)
        ImageLoader.loadAvatar(layout.imageTwo, context, ProfileAvatar(members.getOrNull(1)?.avatar, members.getOrNull(1)?.gender ?: 1), 0, gender)
        ImageLoader.loadAvatar(layout.imageThree, context, ProfileAvatar(members.getOrNull(2)?.avatar, members.getOrNull(2)?.gender ?: 1), 0, gender)
        ImageLoader.loadAvatar(layout.imageFour, context, ProfileAvatar(members.getOrNull(3)?.avatar, members.getOrNull(3)?.gender ?: 1), 0, gender)
    }

    /**
     * Does nothing unless the TEAM stub has been inflated.
     */
    fun setTeamNames(members: Array<SessionTeamMember>) {
        teamBinding?.textView?.text = ChatHelper.getTeamNames(members)
    }

    /**
     * FRIEND, GROUP and TEAM count both their text and their image area as title views; other
     * types fall back to getTitleView, whose result may be a null entry.
     */
    fun getTitleViews(): List<View?> = when (titleType) {
        MessageTitleType.FRIEND -> listOf(friendBinding?.subtitleText, friendBinding?.filterImage)
        MessageTitleType.GROUP -> listOf(groupBinding?.text, groupBinding?.image)
        MessageTitleType.TEAM -> listOf(teamBinding?.textView, teamBinding?.includedLayout?.root)
        else -> listOf(getTitleView())
    }
}
