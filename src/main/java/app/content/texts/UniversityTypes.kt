/*
 * A mutable list of university category tags, shared by every caller through the companion object.
 */
package app.content.texts

abstract class UniversityTypes {
    companion object {
        val tags = arrayListOf("985/211", "世界名校", "艺术体育类")
    }
}
