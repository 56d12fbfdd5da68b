/*
 * Renders one lettered choice row. Setting isChecked swaps both the letter badge and the row
 * border between green and white drawables. bind fills the letter and text from a choice and its
 * position.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R

class PrivaTraSingleChoiceItem @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	private val container: ConstraintLayout
	private val letterText: AppCompatTextView
	private val contentText: AppCompatTextView
	/**
	 * A property initializer does not run the setter, so the layout's own backgrounds show until
	 * isChecked is first assigned.
	 */
	var isChecked: Boolean = false
		set(value) {
			field = value
			updateBackground()
		}


	init {
		// Inflates straight into this view, so the looked-up children live inside it.
		val v = LayoutInflater.from(context).inflate(R.layout.soul_test_single_choice_item, this)

		container = v.findViewById(R.id.single_choice_item_layout)
		letterText = v.findViewById(R.id.single_choice_letter)
		contentText = v.findViewById(R.id.single_choice_content)
	}

	private fun updateBackground() {
		if (isChecked) {
			letterText.setBackgroundResource(R.drawable.soul_green_circle)
			container.setBackgroundResource(R.drawable.soul_green_stroke_12)
		} else {
			letterText.setBackgroundResource(R.drawable.soul_white_circle)
			container.setBackgroundResource(R.drawable.soul_white_stroke_12)
		}
	}

	fun getContent(): String {
		return contentText.text.toString()
	}

	fun bind(content: String, index: Int) {
		contentText.text = content
		// Letter is 'A' plus the index: 0 gives "A" and 2 gives "C". Index 26 would move past 'Z'
		// to '['.
		letterText.text = ('A' + index).toString()
	}

	/**
	 * Keeps the container's current horizontal padding and sets the same value on top and bottom.
	 */
	fun setPaddingVertical(padding: Int) {
		container.setPadding(
			container.paddingLeft, padding, container.paddingRight, padding
		)
	}


}
