/*
 * Exercise-habit labels and two code-to-label pair arrays over codes 1 to 3; both pair arrays hold
 * the same entries in the same order.
 */
package app.content.texts

abstract class ExerciseOptions {
    companion object {
        val labels = arrayOf("有健身习惯", "想起时会去", "几乎从不")
        val pairs = arrayOf(1 to "有健身习惯", 2 to "偶尔健身", 3 to "无健身习惯")
        val orderedPairs = arrayOf(1 to "有健身习惯", 2 to "偶尔健身", 3 to "无健身习惯")
    }
}
