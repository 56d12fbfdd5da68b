/*
 * Wraps a session list adapter and can put one extra header row at position 0 that summarises who
 * liked the current user. Every position the RecyclerView asks about is shifted by the header
 * offset before it is passed to the wrapped adapter. View type LIKED_ME routes creation and
 * binding to the inner LikedMeViewHolder, and every other type is handled by the wrapped adapter.
 * The header reads the current profile and the app run cache on each bind. It switches between an
 * unnamed panel and a panel with the liker's photo and name, cross-fading between them with a
 * single shared animator.
 */
package com.zendator.galnoto.message.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.invisibleViews
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.LikedMeUtils
import com.zendator.galnoto.tools.ext.getString
import databinding.ItemLikedMeBinding
import listener.SlowClickListener
import kotlin.random.Random

/**
 * Adapter that sits in front of sessionAdapter. The header row exists only while isShowLikeMe is
 * true.
 */
class SessionLikedMeDecorator(isShowLikeMe: Boolean, val sessionAdapter: SessionAdapter, onLikedMeClickListener: OnLikedMeClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Offset between this adapter's positions and sessionAdapter's positions: 1 while the header
     * is shown, 0 otherwise. It is read on every call, so changing isShowLikeMe shifts every
     * position mapping at once.
     */
    private val count: Int
        get() {
            return if (isShowLikeMe) 1 else 0
        }

    companion object {
        /**
         * View type that marks the header row. onCreateViewHolder checks for it before it
         * delegates.
         */
        private const val LIKED_ME = 100
        /**
         * Payload that asks only for the header's data to be rebound, without a full bind.
         */
        const val PAYLOAD_REFRESH_DATA = "payload_refresh_data"
    }

    var isShowLikeMe: Boolean = isShowLikeMe
    private val onLikedMeClickListener: OnLikedMeClickListener = onLikedMeClickListener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header pulls its inputs fresh from the profile store and the run cache, so the
        // position argument is not used for it.
        if (holder is LikedMeViewHolder) {
            holder.refresh(
                AccountRuntimeServices.myProfileStore.get().preference.preferGender,
                GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum,
                AccountRuntimeServices.myProfileStore.get().isShe()
            )
        } else {
            // With the header shown, adapter position 5 binds the session at position 4.
            sessionAdapter.onBindViewHolder(holder, position - count)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind, so the call falls through to the two-argument
        // overload.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Works on a copy so the refresh tokens can be removed without changing the list
            // RecyclerView passed in.
            val listNew: MutableList<Any> = java.util.ArrayList(payloads)
            for (i in listNew.indices.reversed()) {
                if (listNew[i] == PAYLOAD_REFRESH_DATA) {
                    if (holder is LikedMeViewHolder) {
                        holder.refresh(
                            AccountRuntimeServices.myProfileStore.get().preference.preferGender,
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum,
                            AccountRuntimeServices.myProfileStore.get().isShe()
                        )
                    }
                    // Each refresh token rebinds the header, if this holder is the header, and is
                    // then dropped. Only the remaining payloads go on to the session row.
                    listNew.remove(PAYLOAD_REFRESH_DATA)
                }
            }
            // Example: payloads [refresh token, X] on a session row skip the header refresh, and
            // sessionAdapter receives [X] at position minus count. A header holder never forwards
            // anything.
            if (listNew.isNotEmpty()) {
                if (holder !is LikedMeViewHolder) {
                    sessionAdapter.onBindViewHolder(holder, position - count, listNew)
                }
            }
        }
    }

    fun adapterPosition(dataPosition: Int): Int {
        // Maps a session data position to this adapter's position by adding the header offset to
        // sessionAdapter's own mapping.
        return sessionAdapter.adapterPosition(dataPosition) + count
    }

    fun changeStatus(sid: String, status: Int) {
        sessionAdapter.changeStatus(sid, status)
    }

    fun dataPosition(position: Int): Int {
        // Subtracts the header offset from whatever sessionAdapter.dataPosition returns for the
        // given position.
        return sessionAdapter.dataPosition(position) - count
    }

    override fun getItemCount(): Int {
        return sessionAdapter.itemCount + count
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header only while it is shown. Otherwise the first session's type is
        // used.
        return if (position == 0) {
            if (isShowLikeMe) {
                LIKED_ME
            } else {
                sessionAdapter.getItemViewType(0)
            }
        } else {
            sessionAdapter.getItemViewType(position - count)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LIKED_ME) {
            LikedMeViewHolder(ItemLikedMeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            sessionAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Callbacks for the header. This adapter only triggers onLikedMeClick, from the header row
     * tap.
     */
    interface OnLikedMeClickListener {
        fun onLikedMeClick()
        fun onNeedReplyClick()
    }

    inner class LikedMeViewHolder(private val binding: ItemLikedMeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The one fade in progress, shared by both panel transitions. It is cleared when a fade
         * reaches 1.0 or is cancelled.
         */
        private var valueAnimator: ValueAnimator? = null
        /**
         * True when the running fade reveals the named panel, false when it reveals the unnamed
         * panel. It tells the named branch whether a running fade is the opposite one.
         */
        private var valueAnimatorShowsNamed: Boolean = false

        /**
         * Picked once per holder from 0 to 3, so the empty-state text stays the same across
         * refreshes of the same row.
         */
        private var unAvailabilityLikedContentIndex: Int = Random.nextInt(4)
        /**
         * Last image resource set on the avatar view. The image is set again only when the
         * computed resource changes.
         */
        private var commonAvatarRid: Int? = null

        init {
            itemView.setOnClickListener(object : SlowClickListener {

                override fun onSlowClick(view: View) {
                    onLikedMeClickListener.onLikedMeClick()
                }
            })

            // Returning true consumes long presses on the header.
            itemView?.setOnLongClickListener {
                return@setOnLongClickListener true
            }
        }

        fun refresh(preferGender: Int?, likedNum: Int, isShe: Boolean) {
            // Privileged users always see the unnamed panel at full opacity with no fade, and the
            // named panel is hidden.
            if (AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) {
                //黑钻

                visibleViews(binding.bottomProtocolLikedMeChooseControl)

                binding.bottomProtocolLikedMeChooseControl.alpha = 1.0f
                // Counts of 8 or more are shown as a number, capped at "99+". For example 150
                // gives "99+" and 12 gives "12", each followed by the appended text. Below 8 the
                // generic text_person_like_u string is used.
                val unFullTitle = if (likedNum >= 8) "${if (likedNum > 99) "99+" else likedNum}" + getString(2131823590) else GalnoToApplication.getInstance().getString(R.string.text_person_like_u)
                // Text is assigned only when it differs, so repeated refreshes leave unchanged
                // views alone.
                if (unFullTitle != binding.bottomProtocolLikedMeChooseSubtitle.text.toString()) {
                    binding.bottomProtocolLikedMeChooseSubtitle.text = unFullTitle
                }

                val desc = LikedMeUtils.getBlackVipLikedMeDesc(likedNum)
                if (desc != binding.bottomProtocolLikedMeChooseContentTv.text.toString()) {
                    binding.bottomProtocolLikedMeChooseContentTv.text = desc
                }
                val tmpCommonAvatarRid = LikedMeUtils.getLikedMeAvatar(preferGender, likedNum, isShe)
                if (commonAvatarRid == null || tmpCommonAvatarRid != commonAvatarRid) {
                    commonAvatarRid = tmpCommonAvatarRid
                    binding.bottomProtocolLikedMeChooseLookMeIv.setImageResource(tmpCommonAvatarRid)
                }
                // Unread likes show the red marker in place of the arrow. Anything other than true
                // shows the arrow.
                if (GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead == true) {
                    visibleViews(binding.bottomProtocolLikedMeChooseRedTv)
                    goneViews(binding.bottomProtocolLikedMeChooseArrowIv)
                } else {
                    goneViews(binding.bottomProtocolLikedMeChooseRedTv)
                    visibleViews(binding.bottomProtocolLikedMeChooseArrowIv)
                }
                goneViews(binding.bottomProtocolLikedMeNoChooseControl)
            } else {
                val likedUserIcon = GalnoToApplication.getAppRunCache()?.likedMeUsersCache?.likedUserInfo?.avatar
                // A missing or empty liker avatar selects the unnamed panel, otherwise the named
                // panel with photo and name.
                if (likedUserIcon.isNullOrEmpty()) {
                    //空
                    val desc = when {
                        likedNum == 0 -> GalnoToApplication.getInstance().getString(R.string.text_no_quality_userA)
                        unAvailabilityLikedContentIndex == 0 -> LikedMeUtils.getDescText(R.string.text_no_quality_userB)
                        unAvailabilityLikedContentIndex == 1 -> LikedMeUtils.getDescText(R.string.text_no_quality_userC)
                        unAvailabilityLikedContentIndex == 2 -> GalnoToApplication.getInstance().getString(R.string.text_no_quality_userD)
                        else -> {
                            LikedMeUtils.getDescText(R.string.text_no_quality_userE)
                        }
                    }
                    if (desc != binding.bottomProtocolLikedMeChooseContentTv.text.toString()) {
                        binding.bottomProtocolLikedMeChooseContentTv.text = desc
                    }
                    val unFullTitle = if (likedNum >= 8) "${if (likedNum > 99) "99+" else likedNum}" + getString(2131823590) else GalnoToApplication.getInstance().getString(R.string.text_person_like_u)
                    if (unFullTitle != binding.bottomProtocolLikedMeChooseSubtitle.text.toString()) {
                        binding.bottomProtocolLikedMeChooseSubtitle.text = unFullTitle
                    }
                    val tmpCommonAvatarRid = LikedMeUtils.getLikedMeAvatar(preferGender, likedNum, isShe)
                    if (commonAvatarRid == null || tmpCommonAvatarRid != commonAvatarRid) {
                        commonAvatarRid = tmpCommonAvatarRid
                        binding.bottomProtocolLikedMeChooseLookMeIv.setImageResource(tmpCommonAvatarRid)
                    }
                    if (GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead == true) {
                        visibleViews(binding.bottomProtocolLikedMeChooseRedTv)
                        goneViews(binding.bottomProtocolLikedMeChooseArrowIv)
                    } else {
                        goneViews(binding.bottomProtocolLikedMeChooseRedTv)
                        visibleViews(binding.bottomProtocolLikedMeChooseArrowIv)
                    }
                    // The unnamed panel is counted as hidden when it is GONE or INVISIBLE, which
                    // is how the named branch leaves it. That starts a fade back from alpha 0.
                    if (binding.bottomProtocolLikedMeChooseControl.visibility != View.VISIBLE) {
                        binding.bottomProtocolLikedMeChooseControl.alpha = 0.0f
                        visibleViews(binding.bottomProtocolLikedMeChooseControl)
                        // No new fade starts while one is still running, so the panel can stay
                        // visible at alpha 0 until a later refresh.
                        if (valueAnimator == null || valueAnimator?.isRunning == false) {
                            valueAnimatorShowsNamed = false
                            // Animates up to 1 over 300 ms. Each frame raises the unnamed panel's
                            // alpha and lowers the named panel's alpha by the same amount.
                            valueAnimator = ValueAnimator.ofFloat(1.0f).setDuration(300)
                            valueAnimator?.addUpdateListener {
                                if (it.animatedValue is Float) {
                                    binding.bottomProtocolLikedMeChooseControl.alpha = it.animatedValue as Float
                                    binding.bottomProtocolLikedMeNoChooseControl.alpha = 1 - (it.animatedValue as Float)
                                    // At the last frame the named panel is removed from layout and
                                    // the animator slot is freed for the next transition.
                                    if (it.animatedValue == 1.0f) {
                                        goneViews(binding.bottomProtocolLikedMeNoChooseControl)
                                        valueAnimator = null
                                    }
                                }
                            }
                            valueAnimator?.start()
                        }
                    }
                } else {
                    //可选
                    GalnoToApplication.getAppRunCache()?.likedMeUsersCache?.likedUserInfo?.avatar.let {
                        // Loads the liker photo as a square whose side is the
                        // session_limit_width_03 dimension, with like_choose_draw passed as the
                        // fallback image.
                        ImageLoader.urlCreate(it, itemView.context, binding.ivPhoto)?.loadLikedMeSessionPhoto(
                            GalnoToApplication.getInstance().getResources().getDimension(R.dimen.session_limit_width_03).toInt(),
                            GalnoToApplication.getInstance().getResources().getDimension(R.dimen.session_limit_width_03).toInt(), R.mipmap.like_choose_draw
                        )
                    }
                    // Name fields come from first and second of the cached liker info.
                    binding.tvName.text = GalnoToApplication.getAppRunCache()?.likedMeUsersCache?.likedUserInfo?.first.let { it }
                    binding.tv21.text = GalnoToApplication.getAppRunCache()?.likedMeUsersCache?.likedUserInfo?.second.let { it }

                    // A running fade toward the unnamed panel is cancelled, and the named panel is
                    // hidden. The visibility check below then sees it as not visible and fades it
                    // in from 0.
                    if (valueAnimator?.isRunning == true && !valueAnimatorShowsNamed) {
                        valueAnimator?.cancel()
                        valueAnimator = null
                        goneViews(binding.bottomProtocolLikedMeNoChooseControl)
                    }
                    // Runs only when the named panel is not already visible, so refreshes while it
                    // is shown change just the photo and texts.
                    if (binding.bottomProtocolLikedMeNoChooseControl.visibility != View.VISIBLE) {
                        binding.bottomProtocolLikedMeNoChooseControl.alpha = 0.0f
                        visibleViews(binding.bottomProtocolLikedMeNoChooseControl)

                        if (valueAnimator == null || valueAnimator?.isRunning == false) {
                            valueAnimatorShowsNamed = true
                            valueAnimator = ValueAnimator.ofFloat(1.0f).setDuration(300)
                            valueAnimator?.addUpdateListener {
                                if (it.animatedValue is Float) {
                                    binding.bottomProtocolLikedMeNoChooseControl.alpha = it.animatedValue as Float
                                    binding.bottomProtocolLikedMeChooseControl.alpha = 1 - (it.animatedValue as Float)
                                    if (it.animatedValue == 1.0f) {
                                        // The unnamed panel ends up INVISIBLE rather than GONE, so
                                        // it keeps its layout space under the named panel.
                                        invisibleViews(binding.bottomProtocolLikedMeChooseControl)
                                        valueAnimator = null
                                    }
                                }
                            }
                            valueAnimator?.start()
                        }
                    }
                }
            }
        }
    }
}
