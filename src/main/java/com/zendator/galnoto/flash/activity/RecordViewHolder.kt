/*
 * Binds one flash record bean to the profile_item layout and turns taps into action strings that
 * the hosting list passes to its action listener. The bean's type picks the badge, button text,
 * colours and background. Together with inSuperPrivilege() it also decides which action each tap
 * sends.
 */
package com.zendator.galnoto.flash.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.annotation.Targets
import app.binding.ProfileItemBinding2
import app.util2.ImageLoader
import app.util2.formatStringRes
import app.util2.getStringRes
import app.util2.toPixelInt
import app.view3.gone
import app.view3.setVisible
import app.view3.visible
import listener.ViewClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.recyclerview.FastViewHolder
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.beans.FlashRecordItemBean
import com.zendator.galnoto.tools.ProfileTextHelper

@Targets(targets = ["item"])
@Keep
class RecordViewHolder(private val context: Context, parent: ViewGroup) : FastViewHolder(context, parent, R.layout.profile_item) {
    override fun onViewCreated(itemView: View) {
        // onRefresh reads binding with !!, so this assignment must happen before any bind.
        binding = ProfileItemBinding2.bind(itemView)
        // profile_item also holds the post rows' guideline block, which a record's row never fills.
        itemView.findViewById<View>(R.id.profile_item_v1).gone()
        // Deferred with post so the views have been laid out. Then tvName's max width =
        // llInfo.left − tvName.left − tvAge width − tvAge left margin − 15 converted. For example
        // 600 − 200 − 60 − 10 − 45 = 285 px.
        binding!!.root.post(Runnable {
            val parentLeft =
                binding!!.llInfo.left - binding!!.tvName.left - binding!!.tvAge.getWidth()
            val marginStart = (binding!!.tvAge.getLayoutParams() as ConstraintLayout.LayoutParams).leftMargin
            binding!!.tvName.setMaxWidth(parentLeft - marginStart - (15.toPixelInt()))
        })
    }

    override fun onRefresh(data: Any, position: Int, payload: Any?) {
        val bean = data as FlashRecordItemBean
        // True only for type 1 rows seen without super privilege; it switches the avatar's
        // transformKey from 0 to 5, shows the right badge and sends row taps to the VIP dialog.
        val showFilter: Boolean = bean.type == 1 && !RuntimeRegistry.lazySession.runtimeStateReader.inSuperPrivilege()

        ImageLoader.loadImageFull(
            binding!!.ivProfile,
            context,
            bean.avatar,
            bean.gender,
            0,
            (59.toPixelInt()),
            (59.toPixelInt()),
            transformKey = (if (showFilter) 5 else 0)
        )
        binding!!.ivRightBadge.setVisible(showFilter)
        binding!!.tvName.text = bean.name
        binding!!.tvAge.text = bean.age.toString()
        // Only type 3 shows tvLike1; gender 1 picks one pronoun for the text and any other value
        // the other.
        if (bean.type == 3) {
            binding!!.tvLike1.visible()
            binding!!.tvLike1.text = formatStringRes(R.string.flash_has_contact_info,
                if (bean.gender == 1) "她"
                else "他"
            )
        } else {
            binding!!.tvLike1.gone()
        }
        val content: CharSequence? =
            ProfileTextHelper.joinWithDot(bean.employer, bean.occupation)
        // Falls back to education when the joined employer and occupation are null or empty.
        if (content.isNullOrEmpty()) {
            binding!!.tvIntroduce.text = bean.education
        } else {
            binding!!.tvIntroduce.text = content
        }
        // A type outside 1 to 5 changes none of these views, so a recycled row keeps what its
        // previous bean set.
        when (bean.type) {
            1, 2 -> {
                binding!!.ivLeftBadge.visible()
                binding!!.ivLeftBadge.setImageResource(R.drawable.flash_icon_heart)
                binding!!.tvLike2.text = getStringRes(R.string.flash_record_send_super_text)
                binding!!.tvLike2.setTextColor(ContextCompat.getColor(context, R.color.color2))
                binding!!.llInfo.background = ContextCompat.getDrawable(context, R.drawable.flash_btn_bg)
            }

            3 -> {
                binding!!.ivLeftBadge.gone()
                binding!!.tvLike2.text = getStringRes(R.string.flash_match_text)
                binding!!.tvLike2.setTextColor(ContextCompat.getColor(context, R.color.color2))
                binding!!.llInfo.background = ContextCompat.getDrawable(context, R.drawable.flash_btn_bg)
            }

            4 -> {
                binding!!.ivLeftBadge.gone()
                binding!!.tvLike2.text = getStringRes(R.string.flash_has_send_super)
                binding!!.tvLike2.setTextColor(ContextCompat.getColor(context, R.color.b30000000))
                binding!!.llInfo.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_grey)
            }

            5 -> {
                binding!!.ivLeftBadge.gone()
                binding!!.tvLike2.text = getStringRes(R.string.match_text)
                binding!!.tvLike2.setTextColor(ContextCompat.getColor(context, R.color.b30000000))
                binding!!.llInfo.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_grey)
            }
        }

        // Listeners are replaced on every bind and capture this bean and its showFilter.
        binding!!.root.setOnClickListener(ViewClickListener {
            if (showFilter) {
                runAction("action_show_vip_dialog", bean, binding!!.root)
            } else {
                runAction("action_show_user_preview", bean, binding!!.root)
            }
        })
        // Only types 1, 2 and 3 send an action, so taps on the button of a type 4 or 5 row do
        // nothing. Privilege is checked at tap time here, not at bind time.
        binding!!.llInfo.setOnClickListener(ViewClickListener {
            if (bean.type == 1
                || bean.type == 2
            ) {
                if (RuntimeRegistry.lazySession.runtimeStateReader.inSuperPrivilege()) {
                    runAction("action_send_super", bean, binding!!.root)
                } else {
                    runAction("action_show_vip_dialog", bean, binding!!.root)
                }
            } else if (bean.type == 3) {
                if (RuntimeRegistry.lazySession.runtimeStateReader.inSuperPrivilege()) {
                    runAction("action_match", bean, binding!!.root)
                } else {
                    runAction("action_show_vip_dialog", bean, binding!!.root)
                }
            }
        })
    }

    lateinit var binding: ProfileItemBinding2
}
