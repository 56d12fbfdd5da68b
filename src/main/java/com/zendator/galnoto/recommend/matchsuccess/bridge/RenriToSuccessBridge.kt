package com.zendator.galnoto.recommend.matchsuccess.bridge

/**
 * The same calls as RenriToSuccessHost minus finishing; registered through
 * RenriToSuccessBridgeCenter.
 */
interface RenriToSuccessBridge {
    fun onAnswerSubmitted(
        sid: String,
        targetUid: String,
        question: String,
        answer: String,
        status: Int?,
    )

    fun trackFemaleCloseClick()

    fun sendHello(
        sid: String,
        targetUid: String,
        text: String,
        qaBranch: Int?,
    )

    fun trackFemaleHelloSent()
}
