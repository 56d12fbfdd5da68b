/*
 * Provides a four-slider question view whose answers are whole numbers from 0 to 100. Each item's
 * fraction is inverted into a value, and the four values are passed to MbtiHelper to set the
 * result text. Every progress change recomputes the values and the label, then reports the values
 * and the completion state to the content listener. setValue runs the reverse conversion from
 * values back to fractions. The init block also adjusts the inflated layout's sizes, margins and
 * text size.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.bean.PrivaTraItem
import app.view3.visibleAll
import lorrario.MbtiHelper
import privatra.PrivaTraContentView
import app.util2.toPixelInt

class PrivaTraMbtiLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrivaTraContentView {
	private val itemsContainer: ConstraintLayout
	private val goH5View: View
	private val resultText: TextView
	private val scoreText: AppCompatTextView
	private val tipIcon: AppCompatImageView
	/**
	 * Order matters: item i takes its labels from mbtiKeys[i] and its value from allocation index
	 * i.
	 */
	private val items = arrayListOf<PrivaTraMbtiItem>()
	private var contentListener: ((Any?, Boolean) -> Unit)? = null

	init {
		val v = LayoutInflater.from(context).inflate(R.layout.soul_test_mbti_layout, this, true)
		itemsContainer = v.findViewById(R.id.mbti_items_layout)

		goH5View = v.findViewById(R.id.to_mbti_quiz_view)
		resultText = v.findViewById(R.id.mbti_result_view)
		scoreText = v.findViewById(R.id.tip_score_text)
		tipIcon = v.findViewById(R.id.mbti_tip_icon)

		items.add(v.findViewById(R.id.soul_mbti_item_1))
		items.add(v.findViewById(R.id.soul_mbti_item_2))
		items.add(v.findViewById(R.id.soul_mbti_item_3))
		items.add(v.findViewById(R.id.soul_mbti_item_4))

		// Registered once here, so any slider move refreshes the label and notifies the listener.
		items.forEach {
			it.setOnProgressChangedListener {
				updateValues()
			}
		}

		scoreText.also {
			val layoutParams = scoreText.layoutParams as ConstraintLayout.LayoutParams
			// -1 equals ConstraintLayout.LayoutParams.UNSET, which drops the right-side constraint
			// so the text is placed by its left margin.
			layoutParams.rightToRight = -1
			layoutParams.leftMargin = 20.toPixelInt()
			it.layoutParams = layoutParams

			it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
		}

		tipIcon.also {
			it.scaleType = ImageView.ScaleType.CENTER_INSIDE
			it.layoutParams = (tipIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
				marginStart = 2.toPixelInt()
			}
			// Reuses the params just assigned above, so the start margin is kept and only width
			// and height change.
			it.layoutParams = it.layoutParams.apply {
				width = 14.toPixelInt()
				height = 14.toPixelInt()
			}
		}

		itemsContainer.layoutParams = itemsContainer.layoutParams.apply {
			height = 311.toPixelInt()
		}

		items.forEach { item ->
			item.setPadding(0, 0, 0, 0)
			// The cast assumes each item is a direct child of a ConstraintLayout in the inflated
			// layout.
			val layoutParams = item.layoutParams as ConstraintLayout.LayoutParams
			layoutParams.topMargin = 19.toPixelInt()
			item.layoutParams = layoutParams
		}

		visibleAll(goH5View, resultText)
	}

	/**
	 * Value is 100 minus the truncated percentage: fraction 0.3 gives 30 and so 70, and fraction
	 * 0.255 gives 25 and so 75.
	 */
	private fun getMbtiValues(): List<Int> {
		return items.map {
			(100 - (it.getFraction() * 100).toInt())
		}
	}

	fun updateValues() {
		val allValues = getMbtiValues()
		val mbtiLabel = MbtiHelper.getMbtiLabel(allValues)
		resultText.text = mbtiLabel
		contentListener?.invoke(allValues, isCompleted())
	}

	/**
	 * Inverse of getMbtiValues: 70 becomes (100 - 70) / 100 = 0.3. A missing index skips only that
	 * item, because the return leaves just the current lambda. A null list leaves all items and
	 * the label unchanged.
	 */
	private fun setAllocations(allocations: List<Int>?) {
		items.forEachIndexed { index, privaTraMbtiItem ->
			val value = (100 - (allocations?.getOrNull(index) ?: return@forEachIndexed)).toFloat() / 100f
			privaTraMbtiItem.setProgress(value)
		}
		allocations ?: return
		// The label is built from the given list, not re-read from the sliders, so a list shorter
		// than four still sets it.
		val mbtiLabel = MbtiHelper.getMbtiLabel(allocations)
		resultText.text = mbtiLabel
	}

	/**
	 * Each item gets the names of the first two keys at its index; any missing level yields a null
	 * label.
	 */
	override fun setPrivaTraQuestion(question: PrivaTraItem?) {
		items.forEachIndexed { index, privaTraMbtiItem ->
			val first = question?.mbtiKeys?.getOrNull(index)?.getOrNull(0)?.name
			val second = question?.mbtiKeys?.getOrNull(index)?.getOrNull(1)?.name

			privaTraMbtiItem.setLabels(first, second)
		}
	}

	fun setOnTipClickListener(clickListener: OnClickListener) {
		tipIcon.setOnClickListener(clickListener)
	}

	fun setOnGoH5Listener(clickListener: OnClickListener) {
		goH5View.setOnClickListener(clickListener)
	}

	/**
	 * Only the first element is type-checked. An empty list fails that check and is ignored; other
	 * types are ignored too.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun setValue(value: Any?) {
		(value as? List<*>)?.also {
			if (it.getOrNull(0) is Int) setAllocations(it as List<Int>)
		}
		(value as? IntArray)?.also {
			setAllocations(it.toList())
		}
	}

	fun getValue(): Any {
		return getMbtiValues()
	}

	/**
	 * An item with exactly 50 makes the whole answer incomplete; fraction 0.505 truncates to 50,
	 * so it counts as 50.
	 */
	override fun isCompleted(): Boolean {
		return getMbtiValues().all {
			it != 50
		}
	}

	override fun setOnContentChangedListener(listener: ((Any?, Boolean) -> Unit)?) {
		contentListener = listener
	}
}
