/*
 * Declares what an agree and regard screen exposes to its presenter: counts, switch and enabled
 * states, list refreshes, menus, dialogs, toasts and messages to send. Every member except
 * isAgreeLoading is a command. MvpView and CancelMatchCallbacks are inherited, so an
 * implementation must fulfil those contracts too.
 */
package app.chat.view

import android.view.View
import app.report.CancelMatchCallbacks
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import app.view4.MvpView

interface AgreeRegardView : MvpView, CancelMatchCallbacks {
    fun setTabCount(count: Int)
    fun setAgreeCount(count: Int)
    fun setRegardState(notRegard: Boolean, hasRegard: Boolean)
    /**
     * Takes two independent flags rather than one combined state, so an implementation has to
     * handle each of the four combinations.
     */
    fun setSwitchState(agreeState: Boolean, regardState: Boolean)
    fun setAgreeEnabled(enabled: Boolean)
    fun showAgreeGuide(anchor: View, position: Int)
    fun showAgreeEmpty()
    fun refreshAgreeList()
    fun updateAgree(index: Int, item: AgreeContent)
    fun showRegardItem(item: RegardUserItemBean)
    fun showAgreeMenu()
    fun showAgreeDetail(item: AgreeContent)
    fun showAgreeResult(success: Boolean, message: String?)
    fun hideAgreeMenu()

    fun appendContent(content: MessageContent)
    fun showAgreeCamera()
    fun showAgreeTitle(title: String?)
    fun showAgreeToast(message: String?)
    fun showRegardTip()
    fun showDeleteAt(index: Int)
    fun showAgreeBanner()
    fun setRegardEnabled(enabled: Boolean)
    fun hideAgreeTip()
    /**
     * This is the only member here that returns a value, letting the caller query the view instead
     * of commanding it.
     */
    fun isAgreeLoading(): Boolean
    fun onAgreeSuccess()
    fun sendRegardMessage(message: MessageContent, regard: Boolean)
    fun clearAgree()
    fun setAgreeItemState(index: Int, checked: Boolean)

    fun showRegardEmpty()
    fun showRegardDialog()
    fun clearRegard()
    fun hideRegardDialog()
    fun showAgreeDialog()

    fun hideRegard()
    fun refreshRegardList()
    fun setAgreeTip(tipStyle: String?, messageKey: String?)
    fun setMatchVisible(visible: Boolean)
}
