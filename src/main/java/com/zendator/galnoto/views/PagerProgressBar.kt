/*
 * Draws one filled segment, a 1/pageCount share of its width, that follows a ViewPager as it
 * scrolls. setupWithViewPager reads the page count once and registers a listener. Each scroll
 * callback stores the position and offset and redraws the view.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zendator.galnoto.R

class PagerProgressBar(context: Context?, attrs: AttributeSet?): View(context, attrs) {
  private var pageCount = 0
  private var currentPage = 0
  private var pageOffset = 0F
  private val progressRect = Rect(0, 0, 0, 0)
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  init {
    // Throws if constructed with a null context.
    paint.color = ContextCompat.getColor(context!!, R.color.blueThree)
  }

  private fun setScrollPosition(position: Int, offset: Float) {
    currentPage = position
    pageOffset = offset
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Nothing is drawn before setup, with zero pages, or when the position is out of range.
    if (pageCount > 0 && currentPage < pageCount) {
      // Integer division drops the remainder. For a width of 900 and 3 pages, a segment is 300
      // wide, so page 1 at offset 0.5 spans 450 to 750.
      val width = measuredWidth / pageCount
      progressRect.left = (currentPage * width + pageOffset * width).toInt()
      progressRect.right = progressRect.left + width
      // The top stays 0, so the segment fills the full height.
      progressRect.bottom = measuredHeight
      canvas.drawRect(progressRect, paint)
    }
  }

  fun setupWithViewPager(viewPager: ViewPager) {
    // Must be called after the adapter is set. Later changes to the adapter's count are not picked
    // up.
    val pagerAdapter = viewPager.adapter ?: throw IllegalArgumentException("setupWithViewPager after setAdapter")
    pageCount = pagerAdapter.count
    viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        setScrollPosition(position, positionOffset)
      }

      override fun onPageSelected(position: Int) {
      }
    })
  }
}
