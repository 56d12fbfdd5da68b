/*
 * Adapts CheckedBubbleListView into a question view that shows the question's choices and reports
 * the selected strings as its value. The answer is complete only when exactly three choices are
 * selected.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import com.zendator.galnoto.user.privatra.bean.PrivaTraItem
import privatra.PrivaTraContentView

class PrivaTraMultiChoiceLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : CheckedBubbleListView(context, attrs, defStyleAttr), PrivaTraContentView {
	override fun setPrivaTraQuestion(question: PrivaTraItem?) {
		setInfoList(question?.choice)
	}

	override fun setOnContentChangedListener(listener: ((Any?, Boolean) -> Unit)?) {
		// Selection changes are not reported for this question type
	}

	/**
	 * An empty list fails the first-element check and changes nothing. Only the first element's
	 * type is checked before the cast.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun setValue(value: Any?) {
		(value as? List<*>)?.also {
			if (it.getOrNull(0) is String) setSelectedInfo(it as List<String>)
		}
		(value as? Array<String>)?.also {
			setSelectedInfo(it.toList())
		}
	}

	fun getValue(): Any {
		return getSelectedInfo()
	}

	/**
	 * Two or four selections both return false; only a count of three passes.
	 */
	override fun isCompleted(): Boolean {
		return getSelectedInfo().size == 3
	}
}
