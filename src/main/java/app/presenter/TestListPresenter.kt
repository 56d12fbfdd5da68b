/*
 * Holds a weak-reference handler that turns an UPDATE_GET_SUCCESS message into a showUpdate call
 * on the presenter's owner, cast to UpdateView. The update is passed when the message carries a
 * CheckUpdateBean, and null is passed otherwise.
 */
package app.presenter

import android.os.Message
import app.player.PlayerView
import app.settings2.UpdateView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.setting.model.TestListModel
import com.zendator.galnoto.user.beans.CheckUpdateBean
import weakhandler.WeakMainHandler

class TestListPresenter : BaseMvpPresenter<TestListModel, UpdateView> {
    companion object {
        /**
         * This is the only code UpdateCheckHandler acts on, and messages with any other what value
         * are ignored.
         */
        private const val UPDATE_GET_SUCCESS = 1
    }

    /**
     * Created during field initialization with this presenter, which the handler keeps only
     * weakly.
     */
    private val updateCheckHandler: app.presenter.TestListPresenter.UpdateCheckHandler =
        app.presenter.TestListPresenter.UpdateCheckHandler(this)

    /**
     * Reaches the owner only through the presenter reference it is given.
     */
    class UpdateCheckHandler(testListPresenter: TestListPresenter) :
        WeakMainHandler<TestListPresenter?>(testListPresenter) {

        override fun handleMessage(msg: Message) {
            val presenter: TestListPresenter? = get()
            val bean: CheckUpdateBean
            when (msg.what) {
                // Any obj that is not a CheckUpdateBean, null included, is reported as
                // showUpdate(null). Nothing is reported once the presenter is gone.
                UPDATE_GET_SUCCESS -> if (msg.obj is CheckUpdateBean) {
                    bean = msg.obj as CheckUpdateBean
                    (presenter?.owner as UpdateView?)?.showUpdate(bean)
                } else {
                    (presenter?.owner as UpdateView?)?.showUpdate(null)
                }
            }
        }
    }

    constructor(
        view: PlayerView,
        iView: UpdateView
    ) : super(view, iView, TestListModel())
}
