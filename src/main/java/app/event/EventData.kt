package app.event

class EventData(val from: String) {
    /**
     * Set after construction; send() leaves count at 0 and payload null.
     */
    var count: Int = 0
    var payload: Any? = null

    // Senders set the same two fields under these names as well.
    var type: Int
        get() = count
        set(value) { count = value }
    var state: Int
        get() = count
        set(value) { count = value }

    fun setFlag(flag: Int) { count = flag }
    fun setData(data: Any?) { payload = data }
    fun setParams(params: Any?) { payload = params }
}
