package com.zendator.galnoto.recommend.views

/**
 * Sole callback, invoked after a super like has been obtained.
 */
interface IRecommendSuperUnlockView {

    fun onGetSuperLikeSuccess()
}
