/*
 * Builds the letter card view for one received regard from its bean. The reply value sets who is
 * greeted and who signs the letter. It also chooses whether a status line or the accept and reject
 * buttons appear. Button clicks are handed back to the caller through the two callbacks. The
 * caller attaches the returned view and removes it on dismiss.
 */
package com.zendator.galnoto.regard.window

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import com.zendator.galnoto.tools.ext.getString

import java.text.SimpleDateFormat
import java.util.Date

import listener.SlowClickListener

import databinding.RegardLetterCardBinding

object RegardWindowProvider {

    fun letterCard(
        context: Context,
        parent: ViewGroup,
        bean: RegardReceivedBean,
        onClick: (Boolean) -> Unit,
        onDismiss: () -> Unit,
    ): View {
        val binding = RegardLetterCardBinding.inflate(LayoutInflater.from(context), parent, false)
        val userName = AccountRuntimeServices.myProfileStore.get().user.name
        // When reply is 0, the letter greets bean.name and the current user signs it. Any other
        // reply swaps the two names, as the signature line below does.
        binding.tvContent.text = "${if (bean.reply == 0) bean.name else userName}， 你好！\n\n${bean.msg}"
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvSignature.text = if (bean.reply != 0) bean.name else userName

        // sendAt is read as epoch milliseconds. It is formatted in the default time zone, with
        // month and day padded to two digits and spaces around the slashes.
        val sdf = SimpleDateFormat("yyyy / MM / dd")
        val date = Date(bean.sendAt)
        binding.tvDate.text = sdf.format(date)

        // For reply 0 this branch only hides the status text. layoutStatus and layoutAction keep
        // whatever visibility the layout gives them.
        if (bean.reply == 0) {
            binding.tvStatus.gone()
        } else {
            when {
                // A cancelled account wins over every nonzero reply value, so no action buttons
                // appear for it.
                bean.userCancelled == true -> {
                    binding.layoutStatus.visible()
                    binding.tvStatus.text = "很抱歉，对方已注销账号，无法进行匹配"
                }

                // Reply 1 or 2 shows the action buttons. A null cancelled flag gives the same
                // accept label as false.
                bean.reply == 1 || bean.reply == 2 -> {
                    binding.layoutAction.visible()
                    binding.btnAccept.text =
                        if (bean.cancelled == true) "愿意沟通" else "愿意认识"
                }

                else -> {
                    // Any reply other than 0, 1 or 2 lands here. Reply 3 uses a string resource,
                    // and every other value shows the fixed refusal text.
                    binding.layoutStatus.visible()
                    if (bean.reply == 3) {
                        binding.tvStatus.text = getString(R.string.this_user_hide_order_btn)
                    } else {
                        binding.tvStatus.text = "你委婉拒绝了交友请求"
                    }
                }
            }
        }

        // Each button only forwards to the caller: true for accept, false for reject.
        binding.btnAccept.setOnClickListener(SlowClickListener {
            onClick.invoke(true)
        })
        binding.btnReject.setOnClickListener(SlowClickListener {
            onClick.invoke(false)
        })
        binding.btnClose.setOnClickListener(SlowClickListener {
            onDismiss.invoke()
        })
        // Stores a color on the root under regard_letter_Shadow_key, so the code that shows the
        // card can read it back.
        binding.root.setTag(
            R.id.regard_letter_Shadow_key,
            ContextCompat.getColor(binding.root.context, R.color.cl_85000000)
        )

        return binding.root
    }
}
