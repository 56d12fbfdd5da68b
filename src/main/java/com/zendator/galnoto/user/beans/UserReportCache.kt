/*
 * Remembers per uid whether a report flag was recorded, in insertion order. isReport gives null
 * for an unknown uid, so hasRecord tells unknown apart from a stored false.
 */
package com.zendator.galnoto.user.beans

class UserReportCache {

    private val reportRecord: MutableMap<String, Boolean> = LinkedHashMap()

    fun setReportRecord(uid: String, report: Boolean) {
        reportRecord[uid] = report
    }

    fun hasRecord(uid: String): Boolean {
        return reportRecord.containsKey(uid)
    }

    fun isReport(uid: String): Boolean? {
        return reportRecord[uid]
    }

    fun clear() {
        reportRecord.clear()
    }

}
