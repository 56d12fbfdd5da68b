/*
 * Shows a shadowed card, inflated from ShadowCardBinding2 into this layout, in one of four looks:
 * a check-reason state with orange texts, a gray center, a highlight border and no shadow, and
 * three upload/promotion states with white texts, a purple border and a shadow. Each state method
 * resets the icon and textTwo visibility, the divider and every text and card color it uses, so
 * the states can be switched in any order. The whole layout acts as one button through
 * setOnBtnClickListener.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ShadowCardBinding2
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import app.util2.DensityUtils
import app.view3.goneAll
import app.view3.visibleAll

class RecommendBannerLayout @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0
):ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches the inflated card straight into this ConstraintLayout.
     */
    private val binding = ShadowCardBinding2.inflate(LayoutInflater.from(context),this)
    /**
     * The card's initial center color is saved so the three promo states can restore it after
     * bindCheckReason replaced it with gray.
     */
    private val defaultCenterColor = binding.card.centerColor
    init {
        setPadding(0, DensityUtils.toPixelDp(2),0, DensityUtils.toPixelDp(10))
    }

    fun bindCheckReason(){
        visibleAll(binding.icon,binding.textTwo)
        // The profile's check reason is a pair: its first part goes to textThree and its second to
        // textTwo, and a missing reason leaves both empty.
        binding.textThree.text = RuntimeRegistry.getInstance().getProfile().checkReason?.first ?: ""
        binding.textTwo.text = RuntimeRegistry.getInstance().getProfile().checkReason?.second ?: ""
        binding.textOne.setText(R.string.photo_look_again)

        /**
         * R.drawable.app_dividing_line_orange
         */
        binding.divider.setBackgroundResource(R.drawable.app_dividing_line_orange)
        binding.textThree.setTextColor(Color.parseColor("#EA593A"))
        binding.textTwo.setTextColor(Color.parseColor("#EA593A"))
        binding.textOne.setTextColor(ContextCompat.getColor(context,R.color.recommend_profile_highlight_color))
        binding.card.centerColor = ContextCompat.getColor(context,R.color.forbid_gray_80)
        binding.card.borderColor = ContextCompat.getColor(context,R.color.recommend_profile_highlight_color)
        binding.card.shadowColor = null
    }

    fun showBannerStateOne(){
        // Both one-line promo states hide the icon and the secondary line, so only textOne and
        // textThree are shown.
        goneAll(binding.icon,binding.textTwo)
        binding.textOne.setText(R.string.no_photo_one)
        binding.card.centerColor = defaultCenterColor
        binding.textThree.text = context.getString(R.string.upload_photo_see_add_like_you)
        binding.divider.setBackgroundResource(R.drawable.app_dividing_line)
        binding.textThree.setTextColor(Color.WHITE)
        binding.textTwo.setTextColor(Color.WHITE)
        binding.textOne.setTextColor(ContextCompat.getColor(context,R.color.login_primary))
        binding.card.borderColor = Color.parseColor("#8A84FF")
        binding.card.shadowColor = Color.parseColor("#cc5C41C2")

    }

    fun showBannerStateTwo(){
        goneAll(binding.icon,binding.textTwo)
        binding.textOne.setText(R.string.no_photo_two)
        binding.card.centerColor = defaultCenterColor
        binding.textThree.setText(R.string.upload_photo_and_get_recommended)
        binding.divider.setBackgroundResource(R.drawable.app_dividing_line)
        binding.textThree.setTextColor(Color.WHITE)
        binding.textTwo.setTextColor(Color.WHITE)
        binding.textOne.setTextColor(ContextCompat.getColor(context,R.color.login_primary))
        binding.card.borderColor = Color.parseColor("#8A84FF")
        binding.card.shadowColor = Color.parseColor("#cc5C41C2")
    }

    fun showBannerStateThree(){
        // This state hides only the icon and shows the secondary line.
        goneAll(binding.icon)
        visibleAll(binding.textTwo)
        binding.textOne.setText(R.string.button_admin_exposouse)
        binding.card.centerColor = defaultCenterColor
        binding.textThree.setText(R.string.button_promo_exposouse)
        binding.textTwo.setText(R.string.button_admin_exposouse_description)
        binding.divider.setBackgroundResource(R.drawable.app_dividing_line)
        binding.textThree.setTextColor(Color.WHITE)
        binding.textTwo.setTextColor(Color.WHITE)
        binding.textOne.setTextColor(ContextCompat.getColor(context,R.color.login_primary))
        binding.card.borderColor = Color.parseColor("#8A84FF")
        binding.card.shadowColor = Color.parseColor("#cc5C41C2")
    }

    fun setOnBtnClickListener(clickListener: View.OnClickListener){
        isClickable = true
        // The listener is attached to the whole layout rather than to a child view, so a tap
        // anywhere on the card triggers it.
        setOnClickListener(clickListener)
    }
}
