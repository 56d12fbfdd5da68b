/*
 * Drinking-habit labels plus two code-to-label pair arrays over codes 1 to 5; primaryPairs lists
 * them in a fixed non-numeric order, while secondaryPairs ascends by code.
 */
package app.content.texts

abstract class DrinkingOptions {
    companion object {
        val labels = arrayOf("仅在社交场合", "酒精爱好者", "小酌怡情", "戒酒", "不饮酒")
        val primaryPairs = arrayOf(2 to "酒精爱好者", 3 to "小酌怡情", 1 to "仅社交时饮酒", 5 to "不饮酒", 4 to "戒酒")
        val secondaryPairs = arrayOf(1 to "仅社交时饮酒", 2 to "酒精爱好者", 3 to "小酌怡情", 4 to "戒酒", 5 to "不饮酒")
    }
}
