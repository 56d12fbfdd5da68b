/*
 * Shows a scrolling list of user profiles beneath two fixed header rows: a "liked me" entry at
 * position 0, and at position 1 either a countdown header or a non-VIP header. Profile rows read
 * `adapterData.data.showedInfo` at the adapter position minus `headerCount`. Partial updates
 * arrive as payloads. Int or String judge payloads write the profile's `judge` and play a flip
 * animation on its row. The other string payloads refresh the countdown time, the time-zone text
 * or the liked-me count. Clicks go to `OnExploreClickListener` with the raw adapter position and
 * the matching bean.
 */
package com.zendator.galnoto.recommend.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterObjectData
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.beans.ShowUserBean
import com.zendator.galnoto.tools.LikedMeUtils
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.SpringScaleAnimateTouchListener

import kotlin.random.Random

import listener.SlowClickListener
import databinding.CountDownBinding
import databinding.ExploreBinding
import databinding.NoVipBinding

class ExploreAdapter(
    private val adapterData: IAdapterObjectData<ShowUserBean>,
    private  val onExploreClickListener: OnExploreClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only `payloads[0]` is inspected and any further entries are ignored. An empty list falls
     * back to a full bind. A `NoVipHolder`, or a payload that matches nothing for its holder,
     * leaves the row untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (holder is ExploreHolder) {
         // Int payloads go through the numeric mapping, while String payloads pass through
         // unchanged, so "unsuper" can only arrive as a String.
         if (payloads[0] is Int) {
                holder.showAnim(payloads[0] as Int, position)
            } else if (payloads[0] is String) {
                holder.showAnim(payloads[0] as String, position)
            }
        }
else  if (holder is CountDownHolder){
    if (payloads[0]== PAYLOAD_UPDATE_TIMEZONE) {
        holder.updateTimeZone()
    }else if (payloads[0]== PAYLOAD_COUNTDOWN) {
        holder.updateTime()
    }
} else if (holder is LikedMeEntryHolder) {
    if (payloads[0] == PAYLOAD_REFRESH_LIKED_ME_NUMBER) {
        // Reads the count again from the app run cache and sets the text only when it differs,
        // which avoids a needless text update.
        val likedMeTitle = LikedMeUtils.getLikedMeTitle(GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum)
        if (likedMeTitle != holder.tvLikedMeNum.text) {
            holder.tvLikedMeNum.text = likedMeTitle
        }
    }
}

    }


    /**
     * Does a full bind per holder type, and `NoVipHolder` binds nothing. For profile rows the
     * index is the position minus the headers: with `headerCount` 2, position 5 reads
     * `showedInfo[3]`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CountDownHolder){
        holder.updateTimeZone()
            holder.updateTime()

        } else if (holder is ExploreHolder) {
            holder.bindView(adapterData.data.showedInfo[position-headerCount])
        }else if (holder is LikedMeEntryHolder){
            holder.refresh()
        }
    }

    override fun getItemCount(): Int {
       // The two header rows always exist: 10 profiles give 12 rows, and an empty list still gives
       // 2.
       return headerCount+adapterData.data.showedInfo.size
    }

    /**
     * The VIP choice for position 1 is made from `isVIP` or `selected` at the time of each call,
     * so a change in either flag only shows once that row is rebound.
     */
    override fun getItemViewType(position: Int): Int {
        if (position==0){
            return TYPE_LIKED_ME_ENTRY
        }
        if (position==1){
            return if (adapterData.data.isVIP||adapterData.data.selected) TYPE_HEADER else TYPE_HEADER_NO_VIP
        }
        return TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> CountDownHolder(
                CountDownBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TYPE_HEADER_NO_VIP ->NoVipHolder(
                NoVipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TYPE_LIKED_ME_ENTRY -> LikedMeEntryHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_liked_me_entry, parent, false)
            )
            TYPE_USER ->  ExploreHolder(
                ExploreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else ->  ExploreHolder(
                ExploreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Every `pos` passed here is the adapter position, headers included, and not an index into
     * `showedInfo`.
     */
    interface  OnExploreClickListener{
        fun onExploreClick(pos: Int, exploreInfoBean: ExploreInfoBean)
        fun onSuperClick(pos: Int, exploreInfoBean: ExploreInfoBean)
        fun onCertify(pos: Int, exploreInfoBean: ExploreInfoBean)
        fun onLikedMeEntryClick()
    }

    inner class ExploreHolder(val binding: ExploreBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Row clicks pass two throttles, the `SlowClickListener` and the shared 1000 ms
            // `GlobalClickInterceptor`. The `pos < headerCount` check also drops `NO_POSITION`
            // (-1), which is returned while the holder is not yet laid out.
            itemView.setOnClickListener(SlowClickListener{
                if (!GlobalClickInterceptor.canClick(1000L)) return@SlowClickListener
                val pos = adapterPosition
                if (pos<headerCount) return@SlowClickListener
                onExploreClickListener.onExploreClick(pos,adapterData.data.showedInfo[pos-headerCount])

            })
                // The judge button only scales on touch. Its click is not gated by
                // `GlobalClickInterceptor`, and it reports through `onSuperClick` whatever the
                // current judge state is.
                binding.ivJudge.setOnTouchListener(SpringScaleAnimateTouchListener())
                binding.ivJudge.setOnClickListener {
                    val pos = adapterPosition
                    if (pos<headerCount) return@setOnClickListener
                    onExploreClickListener.onSuperClick(pos,adapterData.data.showedInfo[pos-headerCount])
                }

            // Sets the default judge image when the holder is created, before any profile is
            // bound.
            superImage()
        }

        // Numeric payloads: 1 = super, 2 = like, 3 = pass.
        fun showAnim(judge: Int, position: Int) {
            // Any other number does nothing to the bean or the views.
            when (judge) {
                1 -> showAnim("super", position)
                2 -> showAnim("like", position)
                3 -> showAnim("pass", position)
                else -> {}
            }
        }

        /**
         * Writes the new `judge` into the shared bean before animating, so a later full bind shows
         * the same state: like→1, super→2, unsuper→-1, pass→0. An unknown string keeps the old
         * judge but still animates with the default image. The flip has two 250 ms stages:
         * `ivJudge` turns from 0° to 90° to go edge-on, then `ivJudgeAnim` turns from -90° to 0°
         * showing the new image.
         */
        fun showAnim(judge: String, position: Int) {
            val bean = adapterData.data.showedInfo[position-headerCount]
            var image: Int= R.drawable.recommend_sayhi_normal
            when (judge) {
                "like" -> {
                    bean.judge = 1
                    image = R.drawable.love_normal
                }
                "super" -> {
                    bean.judge = 2
                    image = R.drawable.recommend_sayhi_normal
                }
                "unsuper" -> {
                    bean.judge = -1
                    image = R.drawable.recommend_btn_sayhi
                }
                "pass" -> {
                    bean.judge = 0
                    image = R.drawable.reject_normal
                }
            }
            // Keeps a fixed copy of the chosen image for the end listener to apply.
            val finalImage: Int = image
            binding.ivJudgeAnim.setImageResource(image)
            val animatorFront =
                ObjectAnimator.ofFloat(binding.ivJudgeAnim, "rotationY", -90f, 0f).setDuration(250)
            animatorFront.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.ivJudge.setImageResource(finalImage)
                    // The back stage left `ivJudge` at 90°, where it is edge-on and invisible, so
                    // it must be reset to 0° before it is shown again.
                    binding.ivJudge.rotationY = 0f
                    binding.ivJudge.visibility = View.VISIBLE
                    binding.ivJudgeAnim.visibility = View.INVISIBLE
                    // As in bindView, the button stays enabled only for an unjudged (-1) profile.
                    binding.ivJudge.isEnabled = bean.judge == -1
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.ivJudge.visibility = View.INVISIBLE
                    // Resets any rotation left over from an earlier run before the front view
                    // becomes visible.
                    binding.ivJudgeAnim.rotationY = 0f
                    binding.ivJudgeAnim.visibility = View.VISIBLE
                }
            })
            val animatorBack =
                ObjectAnimator.ofFloat(binding.ivJudge, "rotationY", 0f, 90f).setDuration(250)
            animatorBack.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animatorFront.start()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.ivJudgeAnim.visibility = View.INVISIBLE
                    binding.ivJudge.visibility = View.VISIBLE
                }
            })
            // Only the back stage is started here, and its end listener chains the front stage.
            animatorBack.start()
        }

        private fun superImage() {
            binding.ivJudge.setImageResource(R.drawable.recommend_btn_sayhi)
        }

        /**
         * A null bean returns without touching the views, so a recycled holder keeps whatever it
         * last showed. With no avatar, the pending Glide load is cleared so that an earlier
         * request cannot fill the recycled image later. A hint built from the gender text inside a
         * template is shown instead.
         */
        fun bindView(exploreInfoBean: ExploreInfoBean?) {
            if (exploreInfoBean == null) {
                return
            }
            if (exploreInfoBean.avatar.isNullOrEmpty()) {
                Glide.with(itemView.context).clear(binding.ivAvatar)
                binding.ivAvatar.setImageDrawable(null)
                binding.tvAvatarHint.visible()

                val gender = StringUtils.getGenderText(exploreInfoBean.gender)
                val descriptionPrefix = GalnoToApplication.getInstance()
                    .getString(R.string.touchPersonality)
                binding.tvAvatarHint.setText(String.format(descriptionPrefix,gender))

            } else {
                binding.tvAvatarHint.gone()

                val create = ImageLoader.urlCreate(
                    exploreInfoBean.avatar,
                    itemView.context,
                    binding.ivAvatar
                )
                // Passes the view's current size, which is 0 on a freshly inflated view that has
                // not been laid out yet.
                create?.loadExploreClearBg(binding.ivAvatar.width, binding.ivAvatar.height)
            }
            val nameAge = ProfileUtils.getNameAge(exploreInfoBean.name, exploreInfoBean.age)
            // An empty name/age string hides the judge button, dims the avatar to half opacity and
            // hides the profile info block.
            if (nameAge.isEmpty()) {
                binding.ivJudge.visibility = View.GONE
                binding.ivAvatar.alpha = 0.5f
                binding.profileInfoView.gone()
            } else {
                binding.ivJudge.visibility = View.VISIBLE
                binding.ivAvatar.alpha = 1.0f
                binding.profileInfoView.visible()
                binding.ivJudge.setImageResource(
                    when (exploreInfoBean.judge) {
                        1 -> R.drawable.love_normal
                        2, 3 -> R.drawable.recommend_sayhi_normal
                        0 -> R.drawable.reject_normal
                        else -> R.drawable.recommend_btn_sayhi
                    }
                )
                binding.ivJudge.isEnabled = exploreInfoBean.judge == -1
            }
            binding.tvNameAge.setText(nameAge)
            binding.tvCompany.setText(ProfileUtils.getCompanyText(exploreInfoBean.employer,exploreInfoBean.occupation))
            binding.tvEducation.setText(exploreInfoBean.education)

        }

    }


    /**
     * Matches position 1, where `getItemViewType` places the countdown or non-VIP header, so
     * callers can target it with countdown payloads.
     */
    val countdownPosition: Int
        get() = 1

    /**
     * Every position-to-index conversion in this adapter subtracts this value.
     */
    val headerCount: Int
        get() = 2


    inner class CountDownHolder(private val binding: CountDownBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Converts the seconds value from the run cache to milliseconds. A difference of zero or
         * less is shown as "00:00:00" rather than a negative time.
         */
        fun updateTime() {
            val updateDifference =
                DateUtils.getNoonUpdateDifference(RunCacheServices.recommendNoonSuggestSecond * 1000L)
           val time = if (updateDifference<=0){
                "00:00:00"
            }else{
                DateUtils.getHHMMSSForDifference(updateDifference)
            }
            binding.countdownView.setTime(time)
        }

        fun updateTimeZone() {
            // Colors the characters at indices 2 to 6 of the formatted text, five characters in
            // all. With `SPAN_INCLUSIVE_EXCLUSIVE`, text inserted at index 2 takes the color and
            // text inserted at index 7 does not.
            val text = R.string.exploreNoon.getString(DateUtils.getNoonUpdateTimeHHMM())
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#F07955")),
                2,
                7,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvNoonUpdate.text = spannableString
        }
    }

    /**
     * Only inflates its layout and has nothing to bind.
     */
    inner class NoVipHolder(binding: NoVipBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The four judge payload strings equal the cases handled in `showAnim(String, Int)`. The type
     * constants select the holder in `onCreateViewHolder`.
     */
    companion object{
        const val PAYLOAD_PASS="pass"
        const val PAYLOAD_SUPER="super"
        const val PAYLOAD_UNSUPER="unsuper"
        const val PAYLOAD_LIKE="like"
        const val PAYLOAD_UPDATE_TIMEZONE="payload_update_timezone"
        const val PAYLOAD_COUNTDOWN="payload_countdown"
        const val PAYLOAD_REFRESH_LIKED_ME_NUMBER="payload_refresh_liked_me_number"
        private const val TYPE_HEADER = 0
        private const val TYPE_HEADER_NO_VIP = 1
        private const val TYPE_USER = 2
        private const val TYPE_LIKED_ME_ENTRY = 3
    }

    inner class LikedMeEntryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCheck: TextView =
            itemView.findViewById(R.id.tvCheck)
        val tvLikedMeNum: TextView = itemView.findViewById(R.id.tvLikedMeNum)
        /**
         * Picks 0 or 1 once per holder to choose between two prompt texts. Because the pick never
         * changes, later refreshes keep the same wording.
         */
        private var unAvailabilityLikedContentIndex = Random.nextInt(2)

        /**
         * Sets the count once at creation, and later changes come through the
         * `PAYLOAD_REFRESH_LIKED_ME_NUMBER` payload.
         */
        init {
            val likedMeTitle = LikedMeUtils.getLikedMeTitle(
                GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum)
            tvLikedMeNum.text = likedMeTitle
            tvCheck.setOnTouchListener(ClickFeedbackTouchListener())
            tvCheck.setOnClickListener(object : SlowClickListener{
                override fun onSlowClick(v: View) {
                    onExploreClickListener.onLikedMeEntryClick()
                }
            })
        }

        /**
         * A profile with black privilege gets a third text instead of the random pick. The
         * resolved string is compared with the shown text so that `setText` runs only on a real
         * change.
         */
        fun refresh() {
            val check: Int =
                if (!AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) {
            if (unAvailabilityLikedContentIndex == 0) R.string.startSeeingWhoLikesMegTxt else R.string.startSeeingWhoLikesMegTxt1
                } else {
                    R.string.startSeeingWhoLikesMegTxtBlacklisted
                }
            if (GalnoToApplication.getInstance().getString(check) != tvCheck.text.toString()) {
                tvCheck.setText(check)
            }
        }
    }
}
