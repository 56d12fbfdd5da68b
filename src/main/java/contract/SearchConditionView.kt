package contract

import app.view4.MvpView

/**
 * The search condition screen as SearchPresenter drives it: the page state view comes from
 * MvpView, and every condition row is redrawn once the saved condition has loaded.
 */
interface SearchConditionView : MvpView {
    fun refreshAllConditions()
}
