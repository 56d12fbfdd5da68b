/*
 * Lists the display states of the peer status view, from being in a pairing to being invited,
 * inviting, pairing with others or being able to invite. Most show methods take the same peer and
 * state pair, so the caller chooses which state applies. Unlike the other two view interfaces, it
 * does not extend the page-loading view.
 */
package com.zendator.galnoto.user.theone.view

import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.user.theone.bean.TheOneAcceptPopUp
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

interface ITheOneStatusView {
    fun showInTemporary(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInPermanent(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showBeInvitedTemporary(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showBeInvitedPermanent(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInviteTemporary(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInvitePermanent(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInWithOthers(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInviteWithOthers(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showCanInvite(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInTemporaryWithBeInvited(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    fun showInTemporaryWithInvite(peerBean: SessionUserBean, stateBean: TheOneStateBean)

    /**
     * The refuse dialog takes a popup bean instead of the peer and state pair.
     */
    fun showRefuseDialog(popUp: TheOneAcceptPopUp)

    fun enableNetWorkRequest(enable: Boolean)
}
