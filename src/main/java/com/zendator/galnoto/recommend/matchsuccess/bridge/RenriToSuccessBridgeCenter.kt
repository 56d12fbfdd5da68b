/*
 * Holds at most one RenriToSuccessBridge and forwards each call to it; until register runs, every
 * call does nothing.
 */
package com.zendator.galnoto.recommend.matchsuccess.bridge

object RenriToSuccessBridgeCenter {

    @Volatile
    private var bridge: RenriToSuccessBridge? = null

    fun register(bridge: RenriToSuccessBridge) {
        // A second register replaces the first bridge.
        this.bridge = bridge
    }

    fun onAnswerSubmitted(
        sid: String,
        targetUid: String,
        question: String,
        answer: String,
        status: Int?,
    ) {
        bridge?.onAnswerSubmitted(sid, targetUid, question, answer, status)
    }

    fun trackFemaleCloseClick() {
        bridge?.trackFemaleCloseClick()
    }

    fun sendHello(
        sid: String,
        targetUid: String,
        text: String,
        qaBranch: Int?,
    ) {
        bridge?.sendHello(sid, targetUid, text, qaBranch)
    }

    fun trackFemaleHelloSent() {
        bridge?.trackFemaleHelloSent()
    }
}
