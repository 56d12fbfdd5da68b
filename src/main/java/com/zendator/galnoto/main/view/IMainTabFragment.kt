/*
 * Defines the base contract that each main tab view builds on. It combines the system bar and
 * visibility contracts with accessors for the listeners linking a tab to its host. Lifecycle hooks
 * and the flash guide check have default bodies, so implementers override only what they need.
 */
package com.zendator.galnoto.main.view

import android.os.Bundle
import com.zendator.galnoto.main.fragment.IMainTabSystemBarView
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.OnMainAllFragmentListener
import com.zendator.galnoto.main.listener.RedDotChangeListener

interface IMainTabFragment : IMainTabSystemBarView, IFragmentVisible {

    fun getCurrentFragmentName(): String
    /**
     * The listener accessors are nullable, so callers must handle a tab that has no listener
     * attached.
     */
    fun getFragmentListener(): MainFragmentListener?
    fun getRedDotChangeListener(): RedDotChangeListener?

    fun getActivityMainAllFragmentListener(): OnMainAllFragmentListener?

    fun onNewIntent(bundle: Bundle) {}

    /**
     * The default is a no-op, so the host may call it on every tab regardless of whether the tab
     * reacts.
     */
    fun onActivityRestart() {}

    /**
     * 唯一状态变更时的处理
     */
    fun onTheOneStatusChanged() {}

    /**
     * 当前页面是否屏蔽飞行引导弹窗
     */
    fun isFlashGuideBlocked(): Boolean = false
}
