package privatra

import com.zendator.galnoto.user.privatra.bean.PrivaTraItem

/**
 * The answer view of one soul-test question: it shows the question, takes a stored answer, tells
 * whether it is answered, and reports each change with the answer and that state.
 */
interface PrivaTraContentView {
    fun setPrivaTraQuestion(question: PrivaTraItem?)

    fun setValue(value: Any?)

    fun isCompleted(): Boolean

    fun setOnContentChangedListener(listener: ((Any?, Boolean) -> Unit)?)
}
