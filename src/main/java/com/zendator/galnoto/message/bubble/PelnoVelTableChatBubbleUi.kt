/*
 * Restyles a chat bubble's views for the table-chat look: a 32dp avatar with a 16dp corner radius,
 * a 4dp start margin on the content, a 2dp bottom margin under the sender name, a medium 12 text
 * style for the name and no minimum height on the content bubbles. Each null view is skipped.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.zendator.galnoto.R

internal fun applyPelnoVelTableChatBubbleUi(
    context: Context,
    photo: ImageFilterView?,
    contentContainer: View?,
    senderNameContainer: View?,
    nameText: TextView?,
    vararg contentBubbles: TextView?,
) {
    val resources = context.resources
    val avatarSize = resources.getDimensionPixelSize(R.dimen.dp_32)
    // Half the avatar size, so the 32dp square becomes a circle.
    val avatarRound = resources.getDimension(R.dimen.dp_16)
    val contentStartMargin = resources.getDimensionPixelSize(R.dimen.dp_4)
    val senderNameBottomMargin = resources.getDimensionPixelSize(R.dimen.dp_2)

    photo?.let {
        it.layoutParams = it.layoutParams.apply {
            width = avatarSize
            height = avatarSize
        }
        it.setRound(avatarRound)
    }

    contentContainer?.let {
        (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = contentStartMargin
        }?.let { params ->
            it.layoutParams = params
        }
    }

    senderNameContainer?.let {
        (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = senderNameBottomMargin
        }?.let { params ->
            it.layoutParams = params
        }
    }

    nameText?.let {
        TextViewCompat.setTextAppearance(it, R.style.Text_12_Medium)
        it.setTextColor(ContextCompat.getColor(context, R.color.content_mid))
    }

    contentBubbles.forEach { bubble ->
        bubble?.minHeight = 0
    }
}
