package contract

import app.view4.MvpView

/**
 * The question-and-answer editing screens (EditMaleQaActivity, EditFemaleQaActivity) as the view of
 * their EditQaPresenter.
 */
interface QaContractView : MvpView
