/*
 * Two view callbacks for session search: one refreshes black VIP state and one removes a filter.
 */
package com.zendator.galnoto.message.view

interface ISessionSearchView
{
    fun refreshBlackVip()
    fun removeFilter(filter: String?)
}
