/*
 * Builds a form row that shows either a prompt with a lock icon or the entered text. The init
 * block reads the prompt and lock labels from the view's XML attributes once. After that,
 * setContent can be called any number of times to switch between the two states.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemTextBinding
import app.view3.gone
import app.view3.goneAll
import app.view3.setDrawables
import app.view3.visible
import app.view3.visibleAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R

class EditForPartnersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :ConstraintLayout(context,attrs,defStyle) {

    private val binding: ItemTextBinding
    
    init {
        binding = ItemTextBinding.inflate(LayoutInflater.from(context),this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.EditForPartnersView)
        // "ta" in the prompt is replaced by the pronoun for the partner's gender
        binding.secondaryText.text = array.getString(R.styleable.EditForPartnersView_prompt_text)?.let {
            if (it.contains("ta")) {
                // In the layout preview (isInEditMode), a fixed pronoun is used instead of the
                // profile lookup through RuntimeRegistry.
                it.replace("ta", if(isInEditMode) "他"  else RuntimeRegistry.instance.getProfile().getTargetGenderText() )
            }else it
        }
        binding.tertiaryText.text = array.getString(R.styleable.EditForPartnersView_lock_text)
        // Both strings are read before recycling, because the TypedArray must not be used
        // afterwards.
        array.recycle()
        binding.secondaryText.setDrawables(0, 0, R.drawable.ic_lock_24, 0)
    }
    
    fun setContent(text:String?){
        // Null and "" both count as no content, so the prompt shows again. Clearing primaryText
        // means no earlier value remains behind the hidden view.
        if (text.isNullOrEmpty()){
            binding.secondaryText.visible()
            goneAll(binding.primaryText, binding.iconView)
            binding.primaryText.text = ""
        }else {
            binding.secondaryText.gone()
            visibleAll(binding.primaryText, binding.iconView)
            binding.primaryText.text = text
        }
    }
}
