/*
 * Holds a text value plus a mutable optional code, message and count.
 */
package bottomitem

class Payload(val text: String) {
    var code: Int? = null
    var message: String? = null
    var count: Int = 0
}
