package com.zendator.galnoto.recommend.matchsuccess.api

object RecommendMatchSuccessAddress {
    /**
     * Full absolute URL, used unchanged as the SetTorteRexApi endpoint.
     */
    const val SET_ANSWER: String = "https://api.example/aos/v2/setanswer"
}
