/*
 * Smoking-habit labels and two code-to-label pair arrays over codes 1 to 4; primaryPairs uses a
 * fixed non-numeric order, while secondaryPairs ascends by code.
 */
package app.content.texts

abstract class SmokingOptions {
    companion object {
        val labels = arrayOf("仅在社交场合", "经常", "戒烟", "从不")
        val primaryPairs = arrayOf(2 to "经常吸烟", 1 to "仅社交时吸烟", 4 to "不吸烟", 3 to "戒烟")
        val secondaryPairs = arrayOf(1 to "仅社交时吸烟", 2 to "经常吸烟", 3 to "戒烟", 4 to "不吸烟")
    }
}
