/*
 * Declares what the match-success screen's host must do, on top of MviHost: pass on a submitted
 * answer or a hello, record two tracking events, then finish.
 */
package com.zendator.galnoto.recommend.matchsuccess

import com.zendator.galnoto.base.mvi.MviHost

/**
 * One method per RenriToSuccessEffect case; finishWithMatchResult has no counterpart in
 * RenriToSuccessBridge.
 */
interface RenriToSuccessHost : MviHost {
    fun onAnswerSubmitted(
        sid: String,
        targetUid: String,
        question: String,
        answer: String,
        status: Int?
    )

    fun trackFemaleCloseClick()
    /**
     * Unlike the bridge's sendHello, this one also takes allowPush371.
     */
    fun sendHello(
        sid: String,
        targetUid: String,
        text: String,
        qaBranch: Int?,
        allowPush371: Boolean?
    )

    fun trackFemaleHelloSent()
    fun finishWithMatchResult()
}
