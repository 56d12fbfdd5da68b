/*
 * Contract for a page with loading support that shows one peer either in permanent or temporary
 * mode. The show methods each take the peer, its state and sId.
 */
package com.zendator.galnoto.user.theone.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

interface ITheOneOperatingView : IPageLoadingView {
    fun switchMode(permanentMode: Boolean)

    fun showPermanent(peerBean: SessionUserBean, stateBean: TheOneStateBean, sId: String)

    fun showTemporary(peerBean: SessionUserBean, stateBean: TheOneStateBean, sId: String)

    fun refreshState(permanentMode: Boolean)

    fun finishWhenSessionInvalid()
}
