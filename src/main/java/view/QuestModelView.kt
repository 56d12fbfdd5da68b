package view

import com.zendator.library.views.loading.PageLoadingView

/** The question mode page (QuestModeSelectActivity), as its presenter drives it. */
interface QuestModelView {

    /** Marks the mode chosen: 0, 1 (one's own questions) or 2. */
    fun showQuestionMode(mode: Int)

    /** Shows the settings loading, or a retry when they can't be had; may be null. */
    fun getLoadingView(): PageLoadingView?
}
