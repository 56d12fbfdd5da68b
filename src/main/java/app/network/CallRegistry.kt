/*
 * Keeps, per request tag, the list of in-flight request holders so that every request sharing a
 * tag can be cancelled at once. A caller registers a holder before it starts the request, binds
 * the returned cancelable once it exists, and unregisters when the request ends. cancelTag cancels
 * every bound call under the tag and drops the tag. All four methods synchronize on the same
 * instance, so these steps never interleave.
 */
package app.network

import androidx.collection.ArrayMap

class CallRegistry {
    /**
     * Every value put here is a MutableList<RequestHolder>, stored as Any and cast back on each
     * read.
     */
    private val callsByTag = ArrayMap<String, Any>()

    @Synchronized
    fun register(tag: String, httpCallEntry: RequestHolder) {
        if (callsByTag.containsKey(tag)) {
            val callList = callsByTag.get(tag) as MutableList<RequestHolder>?
            callList?.add(httpCallEntry)
        } else {
            val callList = mutableListOf<RequestHolder>()
            callList.add(httpCallEntry)
            callsByTag.put(tag, callList)
        }
    }

    @Synchronized
    fun cancelTag(tag: String) {
        if (callsByTag.containsKey(tag)) {
            val callList: List<RequestHolder>? =
                callsByTag.get(tag) as MutableList<RequestHolder>?
            if (!callList.isNullOrEmpty()) {
                (callsByTag[tag] as List<RequestHolder>?)!!.forEach {
                    it.call?.cancel()
                }
            }
            // The tag goes away whether or not its list was empty, so later unregister or bindCall
            // calls for this tag find nothing and do nothing.
            callsByTag.remove(tag)
        }
    }

    @Synchronized
    fun unregister(tag: String, httpCallEntry: RequestHolder) {
        if (callsByTag.containsKey(tag)) {
            val callList: MutableList<RequestHolder>? = callsByTag.get(tag) as MutableList<RequestHolder>?
            if (!callList.isNullOrEmpty()) {
                callList.remove(httpCallEntry)
            }

            // Example: the list [h1, h2] loses h1 and then h2, and the second removal empties the
            // list, so the tag key is removed.
            if (callList.isNullOrEmpty()) {
                callsByTag.remove(tag)
            }
        }
    }

    @Synchronized
    fun bindCall(tag: String, httpCallEntry: RequestHolder, call: Cancelable) {
        if (callsByTag.containsKey(tag)) {
            val callList: MutableList<RequestHolder>? = callsByTag.get(tag) as MutableList<RequestHolder>?
            if (!callList.isNullOrEmpty() && callList.contains(httpCallEntry)) {
                httpCallEntry.call = call
            }
        }
    }
}
