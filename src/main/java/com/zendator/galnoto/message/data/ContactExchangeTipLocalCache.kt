/*
 * Keeps a list of contact-exchange tip records in which each copy type appears at most once when
 * added through addIfAbsent.
 */
package com.zendator.galnoto.message.data

import com.zendator.shared.data.proguard.NotProguard

data class ContactExchangeTipLocalCache(
    val records: MutableList<ContactExchangeTipRecord> = mutableListOf()
) : NotProguard {

    fun has(copyType: Int): Boolean = records.any { it.copyType == copyType }

    fun addIfAbsent(record: ContactExchangeTipRecord) {
        if (!has(record.copyType)) {
            records.add(record)
        }
    }
}
