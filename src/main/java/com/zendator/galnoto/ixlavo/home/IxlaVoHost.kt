/*
 * Callbacks the IxlaVo home feature needs from its host: navigation, account-status notices and
 * guide flags.
 */
package com.zendator.galnoto.ixlavo.home

import com.zendator.galnoto.base.mvi.MviHost

interface IxlaVoHost : MviHost {
    fun openInvite(source: String?)
    fun openFillInfo()
    fun openCompleteInfo()
    fun showUserForbidden(errorCode: Int)
    fun showUserFrozen()

    fun markManageHelpShowed()
    fun markGuideShowed()
}
