/*
 * A card-shaped ConstraintLayout that inflates image_card into itself and sends taps on its child
 * views to caller-supplied callbacks. Each tappable view in setActionClick reports an integer code
 * to one shared callback, and the more icon gets a callback of its own. The close icon's drawable
 * is chosen from the profile's super-privilege state when the view is built and whenever
 * updateTheOneIcon runs again.
 */
package com.zendator.galnoto.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageCardBinding
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import listener.ViewClickListener

class RecommendActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the card's views to this layout and returns it, so bind
     * finds the child views here.
     */
    private val binding: ImageCardBinding =
        ImageCardBinding.bind(LayoutInflater.from(context).inflate(R.layout.image_card, this))

    init {
        updateTheOneIcon()
    }

    /**
     * The same view that setMatchSettingClick wires up.
     */
    val matchSettingTip: ImageView get() = binding.moreIcon

    /**
     * Codes sent: titleText 0, subtitleText and maskView both 1, arrowIcon 2, cardFrame 3,
     * playIcon 4. Calling again replaces the earlier listeners.
     */
    fun setActionClick(actionCLickListener: (Int) -> Unit) {
        binding.titleText.setOnClickListener(ViewClickListener {
            actionCLickListener.invoke(0)
        })
        binding.subtitleText.setOnClickListener(ViewClickListener {
            actionCLickListener.invoke(1)
        })
        binding.maskView.setOnClickListener(ViewClickListener {
            actionCLickListener.invoke(1)
        })

        binding.arrowIcon.setOnClickListener(ViewClickListener {
            actionCLickListener.invoke(2)
        })
        binding.cardFrame.setOnClickListener(ViewClickListener {
            actionCLickListener.invoke(3)
        })
        binding.playIcon.setOnClickListener(ViewClickListener {
            actionCLickListener.invoke(4)
        })
    }

    fun setMatchSettingClick(clickListener: () -> Unit) {
        binding.moreIcon.setOnClickListener(ViewClickListener { clickListener.invoke() })
    }

    /**
     * The isInEditMode guard keeps the layout preview from reaching RuntimeRegistry. Calling this
     * again re-picks the icon after a privilege change.
     */
    fun updateTheOneIcon() {
        if (!isInEditMode) {
            binding.closeIcon.setImageResource(
                if (RuntimeRegistry.instance.myProfile.inSuperPrivilege()) R.drawable.icon_privates else R.drawable.icon_vip
            )
        }
    }
}
