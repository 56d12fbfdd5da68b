/*
 * Callbacks for the recommend history screen's exchange, guide and purchase windows.
 */
package com.zendator.galnoto.recommend.views

interface IRecommendHistoryView {

    fun showExchangeWindow()

    fun exchangeSuccess()

    fun showSuperGuide()

    fun showRegard()

    fun showSuperLikeGuide()

    fun showBuySuperWindow(isLikedToday: Boolean)
}
