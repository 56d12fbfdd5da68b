/*
 * Base for MVI pages in the main container, built on BaseMviFragment with a caller-supplied view
 * model class.
 */
package com.zendator.galnoto.main.fragment

import com.zendator.galnoto.base.mvi.BaseMviFragment
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.OnMainAllFragmentAction
import com.zendator.galnoto.main.listener.OnMainAllFragmentListener

/**
 * Main 容器中 MVI 页面的基类。
 *
 * 不带 `BaseMainFragment` 的 MVP 绑定，只复用 Main 容器协议。
 */
abstract class BaseMainMviFragment<T : BaseMviViewModel<*>>(
    viewModelClass: Class<T>,
) : BaseMviFragment<T>(viewModelClass), OnMainAllFragmentAction {
    /**
     * These four fields match BaseMainFragment's, but nothing here registers forbidden-message
     * checks.
     */
    var mainTabSystemBarView: IMainTabSystemBarView? = null
    var mainFragmentListener: MainFragmentListener? = null
    var onMainAllFragmentListener: OnMainAllFragmentListener? = null
    var addSwitchFragmentName: String? = null
}
