package com.zendator.galnoto.ixlavo.match

import com.zendator.galnoto.base.mvi.MviHost

interface IxlaVoMatchHost : MviHost {

    /**
     * Parameters mirror the fields of IxlaVoMatchEffect.SendHello.
     */
    fun sendHelloAndFinish(sid: String, groupId: String, text: String)
}
