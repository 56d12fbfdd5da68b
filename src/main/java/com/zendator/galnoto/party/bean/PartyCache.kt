package com.zendator.galnoto.party.bean

/** The pages of parties loaded for each date, kept while the app runs (AppRunCache.partyCache). */
class PartyCache {
    private val pages = LinkedHashMap<String, PartyHomeBean>()

    fun isEmpty(): Boolean = pages.isEmpty()

    fun clear() = pages.clear()

    operator fun get(date: String): PartyHomeBean? = pages[date]

    operator fun set(date: String, bean: PartyHomeBean) {
        pages[date] = bean
    }

    /** Adds a later page to the date's parties and keeps its cursor for the next one. */
    fun append(date: String, bean: PartyHomeBean) {
        val old = pages[date] ?: return set(date, bean)
        pages[date] = old.copy(
            parties = (old.parties.orEmpty() + bean.parties.orEmpty()).toMutableList(),
            pagekeys = bean.pagekeys, isEnd = bean.isEnd, timeline = bean.timeline)
    }
}
