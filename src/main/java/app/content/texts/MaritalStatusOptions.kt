/*
 * Marital-status labels in two orders, plus optional suffixes for some statuses.
 */
package app.content.texts

abstract class MaritalStatusOptions {
    companion object {
        val labels               = arrayOf("单身", "恋爱中", "已婚", "离异", "丧偶")
        /**
         * Index-aligned with sortedLabels, not labels; null means that status gets no suffix.
         */
        val suffixes             = arrayOf(
            " （无伴侣无婚史）",
            " （有婚史已离异，目前无伴侣）",
            " （有婚史且配偶已离世，目前无伴侣）",
            null, null
        )

        val sortedLabels         = arrayOf("单身", "离异", "丧偶", "恋爱中", "已婚")
    }
}
