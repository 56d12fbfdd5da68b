/*
 * Shows a vertical list of single-choice rows built from the question's choices. Clicking a row
 * checks it and unchecks all the others, then sends the listener the selected letter and true.
 * Values are lowercase letters by position, and setValue maps a letter back to a row without
 * regard to case. Row spacing and vertical padding come from defaults that the view's XML
 * attributes can override.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.bean.PrivaTraItem
import privatra.PrivaTraContentView
import app.util2.toPixelFloat

class PrivaTraSingleChoiceLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PrivaTraContentView {
	/**
	 * Defaults converted with toPixelFloat; the init block may replace them.
	 */
	private var itemMarginBottom = 12.toPixelFloat()
	private var itemPaddingVertical = 20.toPixelFloat()
	private val choices = arrayListOf<String>()
	private val items = arrayListOf<PrivaTraSingleChoiceItem>()
	private var contentListener: ((Any?, Boolean) -> Unit)? = null

	init {
		orientation = VERTICAL

		attrs?.also {
			// Reads the PrivaTraMultiChoiceLayout attributes by index: 0 is item padding and 1 is
			// the bottom margin. Absent attributes keep the defaults above.
			context.obtainStyledAttributes(attrs, R.styleable.PrivaTraMultiChoiceLayout).apply {
				itemMarginBottom = getDimension(1, itemMarginBottom)
				itemPaddingVertical = getDimension(0, itemPaddingVertical)

				recycle()
			}
		}
	}

	/**
	 * Only item views get this click handler (in addItemViews), so the cast holds for every click
	 * it receives.
	 */
	private fun onItemClick(view: View) {
		val item = (view as PrivaTraSingleChoiceItem)
		selectItem(item)
	}

	/**
	 * Matches by identity, so afterwards only the given row is checked. The listener then gets its
	 * letter, and completion is true.
	 */
	private fun selectItem(item: PrivaTraSingleChoiceItem) {
		items.forEach {
			it.isChecked = it == item
		}

		contentListener?.invoke(getValue(), isCompleted())
	}

	/**
	 * Rows are appended to items in the same order as the choices, so a row's position in items
	 * equals its letter offset.
	 */
	private fun addItemViews() {
		choices.forEachIndexed { index, name ->
			val item = PrivaTraSingleChoiceItem(context).apply {
				bind(name, index);
				setOnClickListener(::onItemClick)
			}
			items.add(item)
			val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
				bottomMargin = this@PrivaTraSingleChoiceLayout.itemMarginBottom.toInt()
			}
			item.setPaddingVertical(this@PrivaTraSingleChoiceLayout.itemPaddingVertical.toInt())
			addView(item, layoutParams)
		}
	}

	/**
	 * Clears both the child views and items so they stay in step. Any earlier selection is dropped
	 * without calling the listener.
	 */
	private fun rebuild() {
		removeAllViews()
		items.clear()
		addItemViews()
	}

	/**
	 * Lowercase by position: the second row gives "b". Returns null when nothing is checked.
	 */
	private fun getSelectedIndex(): String? {
		val index = items.indexOfFirst {
			it.isChecked
		}
		if (index == -1) {
			return null
		}
		return ('a' + index).toString()
	}

	override fun setPrivaTraQuestion(question: PrivaTraItem?) {
		setChoiceList(question?.choice)
	}

	/**
	 * "b" or "B" gives 'B' - 'A' = 1, the second row. An empty string, a non-letter or an
	 * out-of-range letter does nothing, as does calling this before choices are set.
	 */
	override fun setValue(value: Any?) {
		(value as? String)?.getOrNull(0)?.also { char ->
			items.getOrNull(char.uppercaseChar() - 'A')?.also(::selectItem)
		}
	}

	fun getValue(): Any? {
		return getSelectedIndex()
	}

	override fun isCompleted(): Boolean {
		return items.any {
			it.isChecked
		}
	}

	/**
	 * A null list leaves no rows at all.
	 */
	fun setChoiceList(list: List<String>?) {
		choices.clear()
		list?.also(choices::addAll)
		rebuild()
	}

	override fun setOnContentChangedListener(listener: ((Any?, Boolean) -> Unit)?) {
		contentListener = listener
	}
}
