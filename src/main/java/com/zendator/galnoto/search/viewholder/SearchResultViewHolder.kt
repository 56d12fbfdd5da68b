/*
 * Binds one search result card to its row: avatar, age and activity, education, employer and
 * occupation with keyword highlighting, tags, profile content, a special tag and a judge label.
 * Some badges also depend on the signed-in account's state, read from RuntimeRegistry.
 * onViewCreated sets the binding, caps text widths after layout and makes the profile area expand
 * on click.
 */
package com.zendator.galnoto.search.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.annotation.Targets
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.recyclerview.FastViewHolder
import com.zendator.galnoto.R
import com.zendator.galnoto.search.bean.SearchCardBean
import com.zendator.galnoto.search.views.SearchResultProfileContentView
import app.binding.SearchResultItemBinding
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.view3.goneAll
import app.view3.gone
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll

@Targets(targets = ["item"])
@Keep
class SearchResultViewHolder(private val context: Context, parent: ViewGroup) :
    FastViewHolder(context, parent, R.layout.search_result_item) {

    lateinit var binding: SearchResultItemBinding


    override fun onRefresh(data: Any, position: Int, extra: Any?) {
        val searchCard = data as SearchCardBean
        // The card must carry a user; a null user throws here.
        val user = searchCard.user!!
        // The last argument is 0 for unlocked users and 5 for locked ones; the size is 63 dp
        // square.
        ImageLoader.loadImageFull(
            binding.thumbnailFilter,
            context,
            user.avatar,
            user.gender,
            0,
            DensityUtils.toPixelInt(63),
            DensityUtils.toPixelInt(63),
            null,
            null,
            if (user.unlock) 0 else 5
        )
        // Unlocked users show the plain date string, and locked ones format it with the account's
        // target gender text.
        binding.dateText.text = if (user.unlock) ResourceUtils.getStringRes(R.string.date)
        else ResourceUtils.formatStringRes(
            R.string.search_result_date, RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.targetGenderText
        )
        // The badge shows only when both the signed-in account and this user are face verified.
        val certifiedVisible = (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isFaceCertified
                && user.faceVerified)
        binding.avatarView.setVisible(certifiedVisible)
        // A non-empty active value is shown beside the age; a null or empty one uses the age-only
        // string.
        if (user.active != null && user.active!!.isNotEmpty()) {
            binding.nameText.text = ResourceUtils.formatStringRes(R.string.search_user_active, user.age, user.active)
        } else {
            binding.nameText.text = ResourceUtils.formatStringRes(R.string.search_user_active_none, user.age)
        }
        binding.summaryText.text = user.education
        binding.badgeIcon.setVisible(user.eduVeri)
        if (user.employer != null && user.employer!!.isNotEmpty()) {
            binding.titleText.visible()
            // It starts as a plain builder so it can be highlighted in place or shown as is.
            var highlightedEmployer: CharSequence = SpannableStringBuilder(user.employer)
            // Only the first keyword whose fields is "employer" is used.
            val employerKeyword = user.keywords?.firstOrNull { it.fields == "employer" }
            if (employerKeyword != null) {
                if (user.employer!!.isNotEmpty()) {
                    highlightedEmployer = SearchResultProfileContentView.highlight(
                        highlightedEmployer as SpannableStringBuilder, employerKeyword.vals
                    )
                }
            }
            binding.titleText.text = highlightedEmployer
        } else {
            binding.titleText.gone()
        }
        if (user.occupation != null && user.occupation!!.isNotEmpty()) {
            binding.countText.visible()
            // The 4 dp left padding and the "· " prefix appear only when employer is shown. For
            // example, employer "X" and occupation "Y" display as "X" and "· Y".
            binding.countText.setPadding(
                if (user.employer != null && user.employer!!.isNotEmpty()) DensityUtils.toPixelInt(4) else 0, 0, 0, 0
            )
            val prefix = if (user.employer != null && user.employer!!.isNotEmpty()) "· " else ""
            var highlightedOccupation: CharSequence = SpannableStringBuilder("$prefix${user.occupation}")
            val occupationKeyword = user.keywords?.firstOrNull { it.fields == "occupation" }
            if (occupationKeyword != null) {
                if (user.occupation!!.isNotEmpty()) {
                    highlightedOccupation = SearchResultProfileContentView.highlight(
                        highlightedOccupation as SpannableStringBuilder, occupationKeyword.vals
                    )
                }
            }
            binding.countText.text = highlightedOccupation
        } else {
            binding.countText.gone()
        }
        val nameParams = binding.nameText.layoutParams as ViewGroup.MarginLayoutParams
        // The name gets a 10 dp top margin only when both employer and occupation are null or
        // empty.
        nameParams.topMargin = if (user.employer != null && user.employer!!.isNotEmpty()) 0
        else if (user.occupation != null && user.occupation!!.isNotEmpty()) 0
        else DensityUtils.toPixelInt(10)
        binding.nameText.layoutParams = nameParams
        // The job badge needs the account's jobVeriStatus to be 1 and the user's jobVeri to be
        // true. When it shows, the title gains 4 dp of right padding.
        val verified = (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.jobVeriStatus == 1
                && user.jobVeri)
        binding.verifiedIcon.setVisible(verified)
        binding.titleText.setPadding(0, 0, if (verified) DensityUtils.toPixelInt(4) else 0, 0)
        binding.labelView.setItems(user.profileTags)
        // The block is hidden unless both profileTitle and profileContent are non-empty.
        if (user.profileContent == null || user.profileContent!!.isEmpty()
            || user.profileTitle == null || user.profileTitle!!.isEmpty()) {
            binding.tagsLayout.gone()
        } else {
            binding.tagsLayout.visible()
            binding.likeText.text = user.profileTitle
            // setContent is posted, so it runs on a later turn of the main looper after this
            // binding pass finishes.
            binding.profileContent.post { binding.profileContent.setContent(user) }
        }
        if (user.specialTag == null || user.specialTag!!.isEmpty()) {
            // commentText and dividerView always show and hide together.
            goneAll(binding.commentText, binding.dividerView)
        } else {
            visibleAll(binding.commentText, binding.dividerView)
            binding.commentText.text = user.specialTag
        }
        // A judge of 1 shows interaction_real, 2 or 3 show interaction_most, and any other value
        // hides the label.
        if (user.judge == 1 || user.judge == 2 || user.judge == 3) {
            binding.statusText.visible()
            binding.statusText.text = if (user.judge == 1)
                ResourceUtils.getStringRes(R.string.interaction_real)
            else
                ResourceUtils.getStringRes(R.string.interaction_most)
        } else {
            binding.statusText.gone()
        }
    }


    override fun onViewCreated(itemView: View) {
        binding = SearchResultItemBinding.bind(itemView)

        // The widths depend on laid-out positions, so they are set in a post. For example, with
        // the root's right edge at 1080, the summary's left at 300 and 54 dp equal to 162 px, the
        // summary width is capped at 618 px.
        binding.root.post {
            val summaryMax = binding.root.right - DensityUtils.toPixelInt(54) - binding.summaryText.left
            binding.summaryText.setMaxWidth(summaryMax)
            binding.titleText.setMaxWidth(DensityUtils.toPixelInt(94))
        }
        // Tapping either the tags area or the profile content expands the content, with clicks
        // debounced.
        binding.tagsLayout.setOnClickListener(DebouncedClickListener {
            binding.profileContent.expand()
        })
        binding.profileContent.setOnClickListener(DebouncedClickListener {
            binding.profileContent.expand()
        })
    }
}
