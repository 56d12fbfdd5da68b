/*
 * Stores one Boolean flag per uid in insertion order. hasFlag tells a stored false apart from a
 * uid with no entry, which getFlag returns as null.
 */
package com.zendator.galnoto.user.beans

class UidFlagCache {

    private val flags = LinkedHashMap<String, Boolean>()

    fun clear(){
        flags.clear()
    }

    fun hasFlag(uid : String) : Boolean {
        return flags.contains(uid)
    }

    fun getFlag(uid: String) : Boolean? {
        return flags[uid]
    }

    fun setFlag(uid: String, flag : Boolean){
        flags[uid] = flag
    }
}
