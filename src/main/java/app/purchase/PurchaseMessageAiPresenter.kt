/*
 * Loads the pay list, then opens the AI-chat pay window with the cached group's aichat items
 * sorted by value in ascending order. The load runs through PayUtils with the presenter's httpTag.
 * On success, it reads the group from the app run cache rather than from a returned value. On
 * failure, it passes the second callback argument to setTitle3 on the MVP view.
 */
package app.purchase

import android.content.Context
import app.player.PlayerView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.statistics.PointEvent

class PurchaseMessageAiPresenter (private val iPurchaseMessageAiView: ChatAction, mvpView: MvpView?, view: PlayerView?): BaseMvpPresenter<BaseMvpModel, MvpView?>(view, mvpView, BaseMvpModel()) {

    /**
     * Sorts in ascending order of value, using compareValues.
     */
    class PayInfoValueComparator : Comparator<PayInfoBean> {
        override fun compare(o1: PayInfoBean, o2: PayInfoBean): Int {
            return compareValues(o1.value, o2.value)
        }

    }

    fun showPurchaseDialog(context: Context, numOfChars: Int, dialog: MvpView?, pointEvent: PointEvent,callback: ActionCallback?){
        PayUtils.loadPayList(httpTag,
            {
                var info = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                // If the cache still holds no group after the load, no window opens and this code
                // never passes the callback on.
                if(info!=null){
                    iPurchaseMessageAiView.showPayWindow(context,numOfChars,mvpView,dialog,pointEvent, sortAiChatItems(info),callback)
                }
            }, { _, u ->
                mvpView?.setTitle3(u)
            })
    }

    private fun sortAiChatItems(info: PayListGroupBean): MutableList<PayInfoBean> {
        // A null services or aichat list gives an empty mutable list instead of null.
        return info.services?.aichat?.sortedWith(PayInfoValueComparator())?.toMutableList()?: mutableListOf()
    }
}
