/*
 * Holds a local image path and, after upload, its remote URL.
 */
package app.callback

class LocalImage(val localFile: String) {
    var url: String? = null
}
