/*
 * Shows each state with one inflated layout. animationView is used for loading and empty,
 * titleText for error, group for retry and subtitleText for the empty text, and each show method
 * sets these children's visibility itself. The PageLoadingView methods forward to the
 * LoadingController ones, for example showPageFail to showError and hidePageLoading to hide.
 * Attributes give the default texts and drawables at inflation.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.LottieAnimBinding
import com.zendator.galnoto.R
import app.view4.LoadingController
import com.zendator.library.views.loading.PageLoadingView

/**
 * Switches between the loading, error, retry and empty states. Each show method makes the view
 * visible and chooses which children appear. It is also the library's page loading view.
 */
class PageLoadingStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr), LoadingController, PageLoadingView {
  /**
   * Background for the loading, error and empty states. The retry state uses its own colour
   * instead.
   */
  private var backgroundColor: Int = if (isInEditMode) Color.WHITE else ContextCompat.getColor(context, R.color.simpleDetailBackground)
  private val binding = LottieAnimBinding.inflate(LayoutInflater.from(context), this)

  init {
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageLoadingStatusView)
      @DrawableRes val imageRes = typedArray.getResourceId(R.styleable.PageLoadingStatusView_errorDrawable, R.drawable.ic_anime_status_error)
      val errorText = typedArray.getString(R.styleable.PageLoadingStatusView_errorText)
      @DrawableRes val retryDrawable = typedArray.getResourceId(R.styleable.PageLoadingStatusView_retryDrawable, R.drawable.bg_retry)
      val retryText = typedArray.getString(R.styleable.PageLoadingStatusView_retryText)
      val hintText = typedArray.getString(R.styleable.PageLoadingStatusView_emptyText)
      backgroundColor = typedArray.getColor(R.styleable.PageLoadingStatusView_emptyBackgroundColor, backgroundColor)
      // A missing or empty attribute keeps the text already in the inflated layout.
      if (errorText != null && errorText.isNotEmpty()) {
        binding.titleText.text = errorText
      }
      // Places the drawable above the text.
      binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0)
      if (hintText != null && hintText.isNotEmpty()) {
        // emptyText fills valueText, which is also the retry click target, and retryText fills
        // hintText.
        binding.valueText.text = hintText
      }
      if (retryText != null && retryText.isNotEmpty()) {
        binding.hintText.text = retryText
      }
      binding.hintText.setCompoundDrawablesWithIntrinsicBounds(0, retryDrawable, 0, 0)
      typedArray.recycle()
    }
    visibility = GONE
    // The empty listener makes the whole view clickable, so taps do not fall through to the
    // content beneath.
    setOnClickListener { }
  }

  /**
   * Leaves the animation image unchanged. showPageLoading may replace it afterwards.
   */
  override fun showLoading() {
    visibility = VISIBLE
    setBackgroundColor(backgroundColor)
    binding.titleText.visibility = GONE
    binding.group.visibility = GONE
    binding.subtitleText.visibility = GONE
    binding.animationView.visibility = VISIBLE
  }

  override fun showError(errorText: String?) {
    visibility = VISIBLE
    binding.animationView.visibility = GONE
    binding.subtitleText.visibility = GONE
    // A null or empty errorText keeps the last error message shown.
    if (errorText != null && errorText.isNotEmpty()) {
      binding.titleText.text = errorText
    }
    setBackgroundColor(backgroundColor)
    binding.group.visibility = GONE
    binding.titleText.visibility = VISIBLE
  }

  override fun hide() {
    visibility = GONE
  }

  /**
   * A null backgroundColor falls back to lightCountDownBackground. A null drawable or text colour
   * leaves the previous one in place, so a styled call still affects a later showRetryOnly.
   */
  override fun showRetry(hintTextColor: Int?, backgroundColor: Int?, buttonDrawable: Int?, onRetryClick: (View) -> Unit) {
    visibility = VISIBLE
    if (backgroundColor == null) {
      setBackgroundColor(ContextCompat.getColor(context, R.color.lightCountDownBackground))
    } else {
      setBackgroundColor(backgroundColor)
    }
    if (buttonDrawable != null) {
      binding.valueText.setBackgroundResource(buttonDrawable)
    }
    if (hintTextColor != null) {
      binding.hintText.setTextColor(hintTextColor)
    }
    binding.animationView.visibility = GONE
    binding.subtitleText.visibility = GONE
    binding.titleText.visibility = GONE
    binding.group.visibility = VISIBLE
    // Replaces any earlier retry handler on valueText.
    setOnActionClick(onRetryClick)
  }

  /** contentRes, when given, is the image shown while loading. */
  override fun showPageLoading(@DrawableRes contentRes: Int?) {
    showLoading()
    if (contentRes != null) binding.animationView.setImageResource(contentRes)
  }

  override fun showPageRetry(onRetryClick: (v: View) -> Unit) = showRetryOnly(onRetryClick)

  override fun showPageRetry(textColor: Int?, bgColor: Int?, @DrawableRes btnBgRes: Int?, onRetryClick: (v: View) -> Unit) =
    showRetry(textColor, bgColor, btnBgRes, onRetryClick)

  override fun showPageFail(desc: String?) = showError(desc)

  override fun hidePageLoading() = hide()

  override fun setOnActionClick(onActionClick: (View) -> Unit) {
    // Only valueText responds to the action, not the whole view.
    binding.valueText.setOnClickListener { onActionClick(binding.valueText) }
  }

  /**
   * With a null emptyTextRes, the subtitle keeps whatever visibility it had before.
   */
  override fun showEmpty(emptyTextRes: Int?) {
    visibility = VISIBLE
    setBackgroundColor(backgroundColor)
    binding.titleText.visibility = GONE
    binding.group.visibility = GONE
    binding.animationView.visibility = VISIBLE
    if (emptyTextRes != null) {
      binding.subtitleText.text = context.getString(emptyTextRes)
      binding.subtitleText.visibility = VISIBLE
    }
  }

  override fun showRetryOnly(onRetryClick: (View) -> Unit) {
    // Passes nulls, which gives the default retry background and the current button look.
    showRetry(null, null, null, onRetryClick)
  }
}
