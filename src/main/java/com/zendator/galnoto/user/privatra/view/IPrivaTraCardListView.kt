/*
 * Declares three callbacks a presenter can invoke on this list view.
 */
package com.zendator.galnoto.user.privatra.view

interface IPrivaTraCardListView {
    fun showCompleteWindow()
    fun lookTopic(position: Int, lookCard: Boolean)
    fun jumpDetail(topic : String)
}
