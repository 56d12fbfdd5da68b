package app.event

class EventData(val from: String) {
    /**
     * Set after construction; send() leaves count at 0 and payload null.
     */
    var count: Int = 0
    var payload: Any? = null
}
