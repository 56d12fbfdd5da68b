package com.zendator.galnoto.party.bean

import com.zendator.galnoto.GalnoToApplication

/** The pages of parties loaded for each date, kept while the app runs (AppRunCache.partyCache). */
class PartyCache {
    private val pages = LinkedHashMap<String, PartyHomeBean>()

    fun isEmpty(): Boolean = pages.isEmpty()

    fun clear() = pages.clear()

    operator fun get(date: String): PartyHomeBean? = pages[date]

    operator fun set(date: String, bean: PartyHomeBean) {
        pages[date] = bean
    }

    fun getPartyList(date: String): List<PartyItem>? = pages[date]?.parties

    /** A date pulled to refresh is loaded again: its pages are dropped. */
    fun setRefreshDate(date: String?) {
        date?.let { pages.remove(it) }
    }

    /** True once the time for the next request (nextRefreshTs, ms) that a page gave has come. */
    fun needRefresh(): Boolean = pages.values.any { it.nextRefreshTs in 1..System.currentTimeMillis() }

    /** The user's own gender (PartyHomeFragment lets gender 0 create no party). */
    fun getGender(): Int = GalnoToApplication.getMyProfile().user.gender

    /** Adds a later page to the date's parties and keeps its cursor for the next one. */
    fun append(date: String, bean: PartyHomeBean) {
        val old = pages[date] ?: return set(date, bean)
        pages[date] = old.copy(
            parties = (old.parties.orEmpty() + bean.parties.orEmpty()).toMutableList(),
            pagekeys = bean.pagekeys, isEnd = bean.isEnd, timeline = bean.timeline)
    }
}
