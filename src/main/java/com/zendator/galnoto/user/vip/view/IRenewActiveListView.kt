/*
 * Declares four view callbacks that take user and session ids, a user id, no argument, or a
 * RegardUserItemBean.
 */
package com.zendator.galnoto.user.vip.view

import com.zendator.galnoto.regard.bean.RegardUserItemBean

interface IRenewActiveListView {
    fun showRenewActive(uid: String, sid: String)
    fun jumpCanceledMatchProfile(uid: String)
    fun sessionList()
    fun jumpCanceledMatchRegard(target: RegardUserItemBean)
}
