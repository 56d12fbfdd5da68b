package app.notify

import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.main.presenter.MainFrozenPresenter
import java.lang.ref.WeakReference

/**
 * Scene-session handler of the frozen main tab: each received batch asks the presenter, through
 * its FrozenPresenterHandler, to read the verification state again. It takes no batch, so the
 * notification handler still shows it.
 */
class FrozenSessionHandler(presenter: MainFrozenPresenter) : LabeledText<List<ShsMessage>>() {

    private val presenterRef: WeakReference<MainFrozenPresenter> = WeakReference(presenter)

    override fun accepts(o: List<ShsMessage>): Boolean = false

    override fun matches(o: List<ShsMessage>): Boolean {
        if (o.isNotEmpty()) {
            presenterRef.get()?.handler?.sendEmptyMessage(0)
        }
        return false
    }
}
