package uj

/**
 * What the text page of a new post shows for its presenter: the theme tag, the hobby card's colour
 * and the end of posting.
 */
interface PostCreateTextView {
    fun updateThemeTag()
    fun setThemeColor(color: String)
    fun finishPosting()
}
