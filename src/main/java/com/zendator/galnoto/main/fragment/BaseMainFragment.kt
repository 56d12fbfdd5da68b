/*
 * Base for MVP fragments in the main container, with nullable fields that the host sets for system
 * bar colors, container callbacks and a pending switch target. On initData it registers two checks
 * that block important windows and the bottom view while the main listener reports a forbidden
 * message.
 */
package com.zendator.galnoto.main.fragment

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.OnBanBottomViewListener
import com.zendator.galnoto.base.mvp.OnBanImportantWindowListener
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.OnMainAllFragmentAction
import com.zendator.galnoto.main.listener.OnMainAllFragmentListener

abstract class BaseMainFragment<T1 : BaseMvpPresenter<*, *>, T2 : ViewBinding?> : BaseFragmentViewBinding<T1, T2>(),
    OnMainAllFragmentAction {
    var mainTabSystemBarView: IMainTabSystemBarView? = null
    var mainFragmentListener: MainFragmentListener? = null
    var onMainAllFragmentListener: OnMainAllFragmentListener? = null
    var addSwitchFragmentName: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        setOnBanImportantWindowListener(object : OnBanImportantWindowListener {
            override fun onBanImportantWindow(): Boolean {
                // With no listener, or a null or empty message, the check allows the window;
                // forbiddenMsg is called again on every check rather than read once.
                val forbiddenMsg = mainFragmentListener?.forbiddenMsg()
                return !forbiddenMsg.isNullOrEmpty()
            }
        })
        setOnBanBottomViewListener(object : OnBanBottomViewListener {
            override fun onBanBottomView(): Boolean {
                val forbiddenMsg = mainFragmentListener?.forbiddenMsg()
                return !forbiddenMsg.isNullOrEmpty()
            }
        })
    }
}
