/*
 * Base for main tab fragments on the MVI fragment, adding three public callback slots, each null
 * until something assigns it.
 */
package com.zendator.galnoto.main.fragment

import com.zendator.galnoto.base.mvi.BaseMviFragment
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import main.view.CountCallback
import main.view.LikeMeRedirectView

abstract class MainTabBaseFragment<T : BaseMviViewModel<*>>(
    viewModelClass: Class<T>
) : BaseMviFragment<T>(viewModelClass) {
    var tabCallback: TabSelectListener? = null
    var mainPresenter: CountCallback? = null
    var tabListener: LikeMeRedirectView? = null
}
