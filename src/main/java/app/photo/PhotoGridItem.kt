/*
 * An immutable value describing one photo grid cell.
 */
package app.photo

data class PhotoGridItem(val id: String, val path: String, val live: Boolean)
