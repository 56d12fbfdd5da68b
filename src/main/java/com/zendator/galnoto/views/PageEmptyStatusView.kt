/*
 * An empty-page panel with an image, two text lines and an optional round button. It is built from
 * a ConstraintLayout and reads its initial content from the PageLoadingStatusView styleable
 * attributes. It starts gone. showPageEmpty makes it visible and updates the texts and button, and
 * dismissPageEmpty hides it. On a layout change, onLayout can move a guideline so the content sits
 * at a fixed share of the activity's height.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.binding.RoundRectTextBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import ui.emptystate.EmptyPageView
import app.view3.gone
import app.view3.visible

class PageEmptyStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), EmptyPageView {
  private var backgroundColor: Int = if (isInEditMode) Color.WHITE else ContextCompat.getColor(context, R.color.simpleDetailBackground)
  private val binding = RoundRectTextBinding.inflate(LayoutInflater.from(context), this)
  /**
   * A value of 0 gives a 0.32 share and 1 gives 0.35. Any other value leaves the guideline where
   * the XML puts it.
   */
  private var layoutPosition = 0
  /**
   * Reused on each qualifying layout pass so a new ConstraintSet is not allocated.
   */
  private val constraintSet = ConstraintSet()

  init {
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageLoadingStatusView)
      @DrawableRes val imageId = typedArray.getResourceId(R.styleable.PageLoadingStatusView_imageId, R.drawable.ic_empty_folder)
      layoutPosition = typedArray.getInt(R.styleable.PageLoadingStatusView_layoutPosition, 0)
      val secondText = typedArray.getString(R.styleable.PageLoadingStatusView_secondText)
      val firstText = typedArray.getString(R.styleable.PageLoadingStatusView_firstText)
      val buttonText = typedArray.getString(R.styleable.PageLoadingStatusView_buttonText)
      backgroundColor = typedArray.getColor(R.styleable.PageLoadingStatusView_emptyBackgroundColor, backgroundColor)
      // A missing or empty attribute hides that line, and the same rule applies to the button
      // below.
      if (firstText != null && firstText.isNotEmpty()) {
        binding.firstText.visible()
        binding.firstText.text = firstText
      } else {
        binding.firstText.gone()
      }
      if (secondText != null && secondText.isNotEmpty()) {
        binding.secondText.visible()
        binding.secondText.text = secondText
      } else {
        binding.secondText.gone()
      }
      binding.imageView.setImageResource(imageId)
      if (buttonText != null && buttonText.isNotEmpty()) {
        binding.roundTextView.visible()
        binding.roundTextView.text = buttonText
      } else {
        binding.roundTextView.gone()
      }
      typedArray.recycle()
    }
    // Hidden until showPageEmpty is called, even when attributes were given.
    visibility = GONE
  }

  /**
   * A null text leaves that line as it was, while an empty one hides it. The button is shown only
   * when onButtonClick is given, and a null buttonText keeps the previous label.
   */
  override fun showPageEmpty(secondText: String?, firstText: String?, disabled: Boolean, buttonText: String?, onButtonClick: ((View) -> Unit)?) {
    visibility = VISIBLE
    if (firstText != null) {
      if (firstText.isNotEmpty()) {
        binding.firstText.visible()
        binding.firstText.text = firstText
      } else {
        binding.firstText.gone()
      }
    }
    if (secondText != null) {
      if (secondText.isNotEmpty()) {
        binding.secondText.visible()
        binding.secondText.text = secondText
      } else {
        binding.secondText.gone()
      }
    }
    if (onButtonClick != null) {
      binding.roundTextView.visible()
      if (buttonText != null) {
        binding.roundTextView.text = buttonText
      }
      binding.roundTextView.setOnClickListener { onButtonClick(binding.roundTextView) }
    } else {
      binding.roundTextView.gone()
    }
    if (disabled) {
      isEnabled = false
    } else {
      isEnabled = true
      // An empty listener makes the view clickable, so taps on the panel are consumed here instead
      // of passing to the views behind it.
      setOnClickListener { }
    }
  }

  override fun dismissPageEmpty() {
    visibility = GONE
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Runs only when size or position changed, so the guideline is not reapplied on every layout
    // pass.
    if (changed) {
      if (layoutPosition == 0 || layoutPosition == 1) {
        // In the layout editor there is no app data, so rect is null and the guideline stays as it
        // is.
        val rect = if (isInEditMode) null else GalnoToApplication.getGalnoToData().deviceInfo.activityRect
        if ((rect?.height() ?: 0) > 0) {
          val location = intArrayOf(0, 0)
          getLocationInWindow(location)
          // Requires the view's top to be below the window's top edge.
          if (location[1] > 0) {
            // Place the guideline at a fixed share of the available height, measured from this view's top.
            val ratio = if (layoutPosition == 0) 0.32F else 0.35F
            constraintSet.clone(this)
            val id = binding.guideline.id
            // For an activity rect 2000 px high with ratio 0.32, the target is 640. With the
            // view's top at 200, the guideline is placed 440 px into the view.
            val guideLine = (rect!!.height() * ratio).toInt() - location[1]
            constraintSet.setGuidelineBegin(id, guideLine)
            constraintSet.applyTo(this)
          }
        }
      }
    }
  }
}
