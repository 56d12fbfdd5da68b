/*
 * Shows a fixed three-card photo guide whose picture, title and description are chosen from the
 * `type` mode and from the current profile's isShe flag. onBindViewHolder works per position: it
 * picks one of four image/title variants (isShe true or false, crossed with type 1 or any other
 * type) and a description that depends only on type. Titles go through
 * SpannableStringUtils.parseAnnotationStr, and descriptions are plain strings from the application
 * instance. Assigning type rebinds every card, but the holder's init reads type only once, when
 * the holder is created, to decide whether the text is hidden and the image margins widened.
 */
package com.zendator.galnoto.user.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.goneViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.tools.ext.dp

class CompleteShowHelpAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the value 1 selects the three-photo resources in onBindViewHolder, and any other value
     * selects the single-photo set. Only 3 also changes the holder layout. Because the setter
     * calls notifyDataSetChanged, each assignment rebinds all visible cards, even if the value is
     * unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    var type = 1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The item count is a constant 3 and does not depend on any data. Position 0 and position 1
     * have their own branches, and position 2 falls into the else branch.
     */
    override fun getItemCount(): Int = 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates MultiGuideHolder, so this check passes for every
        // holder this adapter produces.
        if (holder is MultiGuideHolder) {
            when (position) {
                0 -> {
                    // The profile is read from the store each time it is needed, so a bind
                    // reflects the profile as it is at that moment. For example, isShe true with
                    // type 2 at position 0 gives ic_single_female.
                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        if (type == 1) {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_three_female)
                        } else {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_single_female)
                        }
                    } else {
                        if (type == 1) {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_three_male_no)
                        } else {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_single_male_no)
                        }
                    }
                    // Each title goes through parseAnnotationStr with the item's context, so the
                    // string resource is turned into styled text rather than set as a raw string.
                    // With isShe false and type 1, this picks show_need_3_photos_male.
                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        if (type == 1) {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.show_need_3_photos_female
                                )
                        } else {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.sigle_photo_privately_female
                                )
                        }
                    } else {
                        if (type == 1) {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.show_need_3_photos_male
                                )
                        } else {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.sigle_photo_privately_male
                                )
                        }
                    }
                    // The description ignores isShe. Type 1 shows highrecommendation and any other
                    // type shows singlephotosuggestion, and the same pair is used at all three
                    // positions.
                    if (type == 1) {
                        holder.tvPortraitDesc.text =
                            GalnoToApplication.getInstance().getString(R.string.highrecommendation)
                    } else {
                        holder.tvPortraitDesc.text =
                            GalnoToApplication.getInstance().getString(R.string.singlephotosuggestion)
                    }
                }

                // The second card uses the same isShe by type choice as card 0, with its own
                // drawables and title strings. For example, isShe true with type 1 gives
                // ic_female_unforget_photo and have_photo_ashamedof_female.
                1 -> {
                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        if (type == 1) {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_female_unforget_photo)
                        } else {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_single_female_wrong)
                        }
                    } else {
                        if (type == 1) {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_male_unforget_photo)
                        } else {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_single_male_wrong)
                        }
                    }
                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        if (type == 1) {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.have_photo_ashamedof_female
                                )
                        } else {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.do_not_choose_individual_wrong_female
                                )
                        }
                    } else {
                        if (type == 1) {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.have_photo_ashamedof_male
                                )
                        } else {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.do_not_choose_individual_no_male
                                )
                        }
                    }
                    if (type == 1) {
                        holder.tvPortraitDesc.text =
                            GalnoToApplication.getInstance().getString(R.string.highrecommendation)
                    } else {
                        holder.tvPortraitDesc.text =
                            GalnoToApplication.getInstance().getString(R.string.singlephotosuggestion)
                    }
                }

                else -> {
                    // The else branch serves position 2, the last card, because getItemCount caps
                    // the positions at 0 to 2. With isShe false and type 3, it picks
                    // ic_single_male_yes and choose_individual_photo_yes_male.
                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        if (type == 1) {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_idnetity_female)
                        } else {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_single_female_yes)
                        }
                    } else {
                        if (type == 1) {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_idnetity_male)
                        } else {
                            holder.ivPhotoSample.setImageResource(R.drawable.ic_single_male_yes)
                        }
                    }


                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        if (type == 1) {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.first_show_real_self_female
                                )
                        } else {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.choose_individual_photo_yes_female
                                )
                        }
                    } else {
                        if (type == 1) {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.first_show_real_self_male
                                )
                        } else {
                            holder.tvPortraitTitle.text =
                                SpannableStringUtils.parseAnnotationStr(
                                    holder.itemView.context,
                                    R.string.choose_individual_photo_yes_male
                                )
                        }
                    }
                    if (type == 1) {
                        holder.tvPortraitDesc.text =
                            GalnoToApplication.getInstance().getString(R.string.highrecommendation)
                    } else {
                        holder.tvPortraitDesc.text =
                            GalnoToApplication.getInstance().getString(R.string.singlephotosuggestion)
                    }
                }

            }
        }


    }

    /**
     * There is a single view type. Inflating against the parent with attachToRoot set to false
     * lets the item's layout params be resolved for the RecyclerView without adding the view to it
     * yet.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_multi_guide, parent, false)
        return MultiGuideHolder(view)
    }

    /**
     * The holder is declared inner so that its init block can read the adapter's current type.
     */
    inner class MultiGuideHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPhotoSample: ImageView = itemView.findViewById(R.id.iv_photo_sample)

        val tvPortraitTitle: TextView = itemView.findViewById(R.id.tv_portrait_title)

        val tvPortraitDesc: TextView = itemView.findViewById(R.id.tv_portrait_desc)

        /**
         * This block runs once per holder, at creation. Holders built while type is 3 keep their
         * hidden text and wide margins when they are recycled, and a later change of type rebinds
         * their content without running this block again. So type should be set to 3 before the
         * list first creates its holders.
         */
        init {
            // Type 3 shows only the sample photo, with wider side margins
            if (type == 3) {
                // When type is 3, onBindViewHolder still writes the single-photo title and
                // description into these views. They simply stay hidden.
                goneViews(tvPortraitTitle, tvPortraitDesc)
                val layoutParams = ivPhotoSample.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart=dp(53.5)
                layoutParams.marginEnd=dp(53.5)
                // The changed params are assigned back to the view so that it requests a new
                // layout with the new margins.
                ivPhotoSample.layoutParams = layoutParams
            }

        }
    }
}
