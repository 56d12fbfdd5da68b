package q9

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.api.PartyApi

/**
 * A presenter whose screen reports a party's user: the report goes out through the handler that
 * [getReportPresenter] gives, which tells the screen once it is sent.
 */
interface ReportPresenter {

    fun getReportPresenter(): ReportHandler

    /** As the screens call it: [type] is the reported user's uid, [uid] the party's id, [content] the reason. */
    fun reportParty(type: String, uid: String?, content: String, images: List<String>?) {
        getReportPresenter().report(type, uid, content, images)
    }

    /** Sends a report with the model's request tag; a failure is shown as a toast. */
    open class ReportHandler(private val baseView: IBaseView, view: Any?, private val model: BaseMvpModel) {

        fun report(uid: String, partyId: String?, reason: String, images: List<String>?) {
            PartyApi(model.httpTag, "reportparty", Any::class.java,
                mapOf("uid" to uid, "partyId" to partyId, "reason" to reason, "image" to images))
                .send(object : HttpCallback<Any?> {
                    override fun onSuccess(t: Any?) {
                        onReportSuccess(uid, reason)
                    }

                    override fun onFailure(code: Int, msg: String) {
                        baseView.showToast(msg)
                    }
                })
        }

        open fun onReportSuccess(uid: String, reason: String?) {
        }
    }

    /** A handler whose screen hears of a sent report through [onReportSucceeded]. */
    open class Proxy(baseView: IBaseView, view: Any?, model: BaseMvpModel) : ReportHandler(baseView, view, model) {

        override fun onReportSuccess(uid: String, reason: String?) {
            onReportSucceeded(uid, reason)
        }

        open fun onReportSucceeded(uid: String, phone: String?) {
        }
    }
}
