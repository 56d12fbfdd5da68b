/*
 * Both buttons dismiss the fragment's bottom view and show the pre-flash view. Only confirm also
 * sets the shared BooleanRef to true, for any holder of the same reference.
 */
package app.flash.ui

import com.zendator.galnoto.flash.fragment.FlashFragment
import window.tags.ImportantWindowCallback
import kotlin.jvm.internal.Ref

class PurchaseResultCallback(
    private val flag: Ref.BooleanRef,
    private val fragment: FlashFragment
) : ImportantWindowCallback {

    override fun onCancel() {
        fragment.dismissBottomView()
        fragment.showPreFlash()
    }

    override fun onConfirm() {
        flag.element = true
        fragment.dismissBottomView()
        fragment.showPreFlash()
    }
}
